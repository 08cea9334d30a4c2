/*
 * Bundles what a display area needs: a visibility flag, plain text, and an optional styled
 * SpannableStringBuilder. The three fields are independent, so setting one does not update the
 * others.
 */
package com.galvitor.talent.calc.touch.model;

import android.text.SpannableStringBuilder;

public class DisplayModel {
    
    private boolean visible;
    
    private String text;
    
    private SpannableStringBuilder spannedText;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public SpannableStringBuilder getSpannedText() {
        return spannedText;
    }

    /**
     * The builder is stored by reference, so later edits to it show through getSpannedText.
     */
    public void setSpannedText(SpannableStringBuilder spannedText) {
        this.spannedText = spannedText;
    }

}
