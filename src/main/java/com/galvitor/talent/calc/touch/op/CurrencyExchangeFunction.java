package com.galvitor.talent.calc.touch.op;

import com.galvitor.talent.calc.CalcUtils;

/**
 * Function labelled name plus "()" that carries a fixed amount; offset 1 puts the cursor inside
 * the parentheses.
 */
public class CurrencyExchangeFunction extends Function {
    private double amount;
    
    public CurrencyExchangeFunction(String functionName, double amount) {
        super(functionName + "()");
        setCursorOffset(1);
        setAlternateText("currency");
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }


    public String getFormattedAmount(){
       return formatValue(amount);
    }
        
    /**
     * Formats the amount as a plain value through CalcUtils.
     */
    private static String formatValue(double v) {
        return CalcUtils.toPlainValue(v);
    }
}
