/*
 * Key for constants. It keeps the default insert-at-cursor apply and sets no cursor step-back.
 */
package com.galvitor.talent.calc.touch.op;

public class Constants extends BaseOperator {

    public Constants(String label) {
        super(label);
        setDefaults();
    }

    public Constants() {
        setDefaults();
    }

    private void setDefaults() {
        setCursorOffset(0);
    }
}
