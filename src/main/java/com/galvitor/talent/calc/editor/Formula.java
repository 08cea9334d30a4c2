/*
 * Operand whose expression names variables as braced symbols. substitute lists those symbols in
 * tokens and builds a copy with each known symbol replaced by its operand's code. calculate
 * instead replaces them with numeric text and evaluates the result into the inherited value.
 * calculate reads the token list that substitute fills, so without a prior substitute it evaluates
 * the raw expression.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Formula extends Operand {
	
    private List<String> tokens = new ArrayList<String>();
    private String display;
    private String expression;
    // expression with variable codes put in place of their symbols
    private String substituted;
    // expression with variable values put in place of their symbols
    private String result;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getExpression() {
        return expression;
    }

    /**
     * Returns the substituted text; the computed number is the inherited value, read with
     * getDouble.
     */
    public String getValue() {
        return substituted;
    }
    
    public String getResult() {
        return this.result;
    }    

    public void setExpression(String input) {
        this.expression = input;
        // A new expression resets the substituted copy, so it no longer reflects any earlier
        // substitute.
        this.substituted = this.expression;
    }

    public List<String> getTokens() {
        return this.tokens;
    }

    public void substitute(Map<String, Operand> variables) {
        this.tokens.clear();
        this.tokens.addAll(ExpressionUtil.splitBracedTokens(this.expression));
        // tokens are rebuilt before this early return, so they match the current expression even
        // when nothing is replaced; symbols missing from the map stay braced.
        if (this.tokens.isEmpty() || variables.isEmpty()) return;

        String current = this.expression;
        for (String token : this.tokens) {
            if (variables.get(token) == null) continue;
            String value = variables.get(token).getCode();
            current =
                StringUtils.replaceAll(
                current, ExpressionUtil.wrapInBraces(token), value);
        }
        this.substituted = current;
    }

    public void calculate(Map<String, Operand> variables) {
    	if (!this.tokens.isEmpty() && !variables.isEmpty()) {
            String current = this.expression;
            for (String token : this.tokens) {
                Operand operand = variables.get(token);
                // A symbol with no operand stays braced. A variable with a unit is first converted
                // through Unit.convert, and normalizeNumber turns Double.toString text such as
                // "1.0E-5" into plain digits the calculator can take.
                String value = "";
                if (operand != null) {
                    if (operand instanceof Variable) {
                        Unit unit = operand.getUnit();
                        if (unit != null) {
                        	value = "" + unit.convert(operand.getDouble());
                        } else {
                        	value = "" + operand.getDouble();
                        }
                    } else {
                        value = "" + operand.getDouble();
                    }
                    
                    current = StringUtils.replaceAll(
                            current, ExpressionUtil.wrapInBraces(token),
                            ExpressionUtil.normalizeNumber(value));
                }
            }
            this.result = current;
            this.setValue(ExpressionUtil.evaluateToDecimal(this.result));
        } else {
            this.result = this.expression;
            this.setValue(ExpressionUtil.evaluateToDecimal(this.result));
        }
    }
}
