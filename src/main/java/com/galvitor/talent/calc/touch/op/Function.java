/*
 * Base for function keys. It sets priority 3 and precedence 2, steps the cursor back one place
 * into the parentheses, and sets a blue span colour resource.
 */
package com.galvitor.talent.calc.touch.op;

import com.puntek.calculator.R;

public class Function extends BaseOperator {

    public Function(String label) {
        super(label);
        setDefaults();
    }

    public Function() {
        setDefaults();
    }

    private void setDefaults() {
        setPriority(3);
        setCursorOffset(1);
        setPrecedence(2);
        setSpanResId(R.color.common_eval_operator_blue_color);
    }
}
