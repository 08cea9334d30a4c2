/*
 * Describes a unit by an order, a symbol, a factor text that Operand appends to formatted values,
 * and an operator expression used for conversion. convert writes the value as plain digits with
 * normalizeNumber (2.0E-5 becomes "0.000020"), puts it in place of the braced symbol and evaluates
 * the result through ExpressionUtil.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.util.StringUtils;

public class Unit {

    private int order;
    private String symbol;
    private String factor;    
    private String operator;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    // evaluates the operator expression with the value put in place of the symbol
    public double convert(double value) {    	
    	// With an empty operator the value passes through unchanged; an evaluation error gives 0,
    	// because evaluateToDecimal returns zero on failure.
    	if (!StringUtils.isEmpty(operator)) {	    	
    		return ExpressionUtil.evaluateToDecimal(StringUtils.replaceAll(operator,
    	    	        ExpressionUtil.wrapInBraces(symbol),
    	                ExpressionUtil.normalizeNumber(value + ""))).doubleValue();
    	}
    	return value;
    }
}
