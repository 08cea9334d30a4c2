package com.galvitor.talent.application.equation.view.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.galvitor.talent.calc.editor.Operand2;

/**
 * Base for one row of the equation view; each row wraps one Operand2, set at construction and
 * never replaced.
 */
public abstract class BaseItemView extends LinearLayout {
    private Operand2 equationElement;

    public BaseItemView(Context context, Operand2 equationElement) {
        super(context);
        this.equationElement = equationElement;
    }

    public abstract String getValue();

    public abstract void initView();

    public Operand2 getEquationElement() {
        return equationElement;
    }
}
