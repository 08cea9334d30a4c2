package com.galvitor.talent.calc.touch.op;

import java.math.BigDecimal;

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
     * Formats the amount as plain decimal text, since the evaluator cannot read an exponent.
     */
    private static String formatValue(double v) {
        return BigDecimal.valueOf(v).toPlainString();
    }
}
