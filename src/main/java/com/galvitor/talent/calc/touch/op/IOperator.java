/*
 * Contract for every keypad key. It pairs getters and setters for display, evaluation and resource
 * attributes with apply, which edits the given EditText and reports whether the key took effect.
 */
package com.galvitor.talent.calc.touch.op;

import android.widget.EditText;

public interface IOperator {
    
    int getKind();

    void setKind(final int kind);

    int getPriority();

    void setPriority(final int priority);

    int getPrecedence();

    void setPrecedence(final int precedence);

    int getSpanResId();

    void setSpanResId(final int spanResId);

    int getSpanHistoryResId();

    void setSpanHistoryResId(final int spanHistoryResId);

    int getSoundResId();

    void setSoundResId(final int soundResId);

    String getTitle();

    void setTitle(final String title);

    String getDescription();

    void setDescription(final String description);

    String getExample();

    void setExample(final String example);

    String getLabel();

    void setLabel(final String label);

    String getAlternateText();

    void setAlternateText(final String altLabel);

    int getCursorOffset();

    void setCursorOffset(final int cursorOffset);

    String getExpression();

    void setExpression(final String exp);

    /**
     * Implementations return false when the key had no effect, as CursorMoveLeft, CursorMoveRight
     * and Delete do when they cannot act.
     */
    boolean apply(final EditText btv);
}
