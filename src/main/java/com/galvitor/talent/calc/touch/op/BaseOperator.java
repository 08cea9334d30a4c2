/*
 * Base for keypad keys. It stores the display label, descriptive texts, evaluation settings and
 * resource ids that IOperator exposes. Its default apply inserts the label at the cursor of an
 * EditText, then moves the cursor back by cursorOffset. Subclasses such as Function, Operand and
 * Operator change these defaults in their constructors, and override apply where a key edits the
 * text differently.
 */
package com.galvitor.talent.calc.touch.op;

import android.widget.EditText;

public abstract class BaseOperator implements IOperator {
    private String title;

    private String description;

    private String example;

    private String label;

    /**
     * Operand and Operator check this text before the label to decide how to edit. It may stay
     * null.
     */
    private String alternateText;

    /**
     * Priority and precedence are only stored here. Function raises them to 3 and 2.
     */
    private int priority;

    private String expression;

    /**
     * Number of characters the cursor steps back after the label is inserted.
     */
    private int cursorOffset;

    private int kind;

    private int precedence;

    private int spanResId;
    
    private int spanHistoryResId;
    
    private int soundResId;

    /**
     * Defaults are priority 1, precedence 1, no span, span history or sound resource; kind stays
     * 0 and every string stays null.
     */
    public BaseOperator() {
        priority = 1;
        cursorOffset = 0;
        precedence = 1;
        spanResId = 0;
        spanHistoryResId = 0;
        soundResId = 0;
    }

    /**
     * Chains to the no-arg constructor first, so the defaults are in place before the label is
     * set.
     */
    public BaseOperator(final String label) {
        this();
        this.label = label;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(final int kind) {
        this.kind = kind;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public int getPrecedence() {
        return precedence;
    }

    public void setPrecedence(final int prec) {
        this.precedence = prec;
    }

    public int getSpanResId() {
        return spanResId;
    }

    public void setSpanResId(final int spanResId) {
        this.spanResId = spanResId;
    }

    public int getSpanHistoryResId() {
        return spanHistoryResId;
    }

    public void setSpanHistoryResId(final int spanHistoryResId) {
        this.spanHistoryResId = spanHistoryResId;
    }

    public int getSoundResId() {
        return soundResId;
    }

    public void setSoundResId(final int soundResId) {
        this.soundResId = soundResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getExample() {
        return example;
    }

    public void setExample(final String example) {
        this.example = example;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getAlternateText() {
        return alternateText;
    }

    public void setAlternateText(final String altLabel) {
        this.alternateText = altLabel;
    }

    public int getCursorOffset() {
        return this.cursorOffset;
    }

    public void setCursorOffset(final int cursorOffset) {
        this.cursorOffset = cursorOffset;
    }

    public String getExpression() {
        return this.expression;
    }

    public void setExpression(final String exp) {
        this.expression = exp;
    }

    /**
     * Only the selection start is used, so selected text is not replaced. For example, with the
     * cursor at 4 in "12+3" and the label "sin()", the text becomes "12+3sin()" with the cursor at
     * 9, and an offset of 1 moves it to 8, between the parentheses.
     */
    public boolean apply(final EditText btv) {
        btv.getText().insert(btv.getSelectionStart(), getLabel());

        // step the cursor back by the offset, e.g. into the parentheses of "f()"
        if ((btv.getSelectionStart() - getCursorOffset()) >= 0) {
            btv.setSelection(btv.getSelectionStart() - getCursorOffset());
        } else {
            // Clamps to 0 when the offset is larger than the cursor position, e.g. cursor 0 with
            // offset 1.
            btv.setSelection(0);
        }

        // Always returns true, so callers treat the default insert as handled.
        return true;
    }

}
