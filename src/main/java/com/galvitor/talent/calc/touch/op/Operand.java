/*
 * Number-like key that inserts through BaseOperator.apply, except that it does not place a dot
 * directly after another dot.
 */
package com.galvitor.talent.calc.touch.op;

import android.text.Editable;
import android.widget.EditText;

import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.util.StringUtils;

public class Operand extends BaseOperator {

    public Operand(String label) {
        super(label);
        setDefaults();
    }

    public Operand() {
        setDefaults();
    }

    private void setDefaults() {
        setCursorOffset(0);
    }

    @Override
    public boolean apply(EditText edit) {

        // The dot check runs only when the cursor is collapsed. With a selection, the key falls
        // straight through to the base insert.
        if (edit.getSelectionStart() == edit.getSelectionEnd()) {

            Editable str = edit.getText();

            String prestr = null;

            if (edit.getSelectionStart() > 0) {

                prestr = str.subSequence(edit.getSelectionStart() - 1, edit.getSelectionStart()).toString();
            }

            String currstr = null;

            // The alternate text takes precedence over the label when deciding whether this key is
            // a dot.
            if (StringUtils.isEmpty(getAlternateText())) {
                currstr = getLabel();
            } else {
                currstr = getAlternateText();
            }

            // a second dot right after a dot is ignored
            if (CalcUtils.isDot(currstr) && CalcUtils.isDot(prestr)) {

                // Returning true without inserting tells the caller the key was handled. For
                // example, pressing dot with the cursor after "3." leaves "3." unchanged.
                return true;
            }

        }

        return super.apply(edit);
    }
}
