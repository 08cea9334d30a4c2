package com.galvitor.talent.application.equation.view.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.galvitor.talent.calc.editor.Operand;

/**
 * Base for one row of the equation view; each row wraps one Operand, set at construction and
 * never replaced.
 */
public abstract class BaseItemView extends LinearLayout {
    private Operand equationElement;

    public BaseItemView(Context context, Operand equationElement) {
        super(context);
        this.equationElement = equationElement;
    }

    public abstract String getValue();

    public abstract void initView();

    public Operand getEquationElement() {
        return equationElement;
    }
}
