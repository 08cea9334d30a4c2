/*
 * Key for a user-defined function. It shows the name followed by "()", but getExpression returns
 * the stored body in place of any value passed to setExpression.
 */
package com.galvitor.talent.calc.touch.op;

public class FunctionCalcFunction extends Function {

    private String body;
    
    public FunctionCalcFunction(String functionName, String body) {
        super(functionName + "()");
        setCursorOffset(1);
        setAlternateText("functioncalc");
        this.body = body;
    }

    @Override
    public String getExpression() {
        return this.body;
    }

}
