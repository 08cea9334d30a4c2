/*
 * Computes v²/(2*9.8) from a single decimal argument in BigDecimal and returns it as a numeric
 * jeval result string. Only the division is rounded, to 34 significant digits.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import java.math.MathContext;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 竖直上抛运动上升最大高度 H=v^2/2g
 * V是竖直上抛初速度，g是重力加速度即9.8。
 * 当上抛体落回抛出点时，上抛时间等于下落时间，
 * 上抛升高等于下落距离，且上抛落回速度等于上抛初速度
 */
public class VerticalThrowMaxHeight implements Function {
    @Override
    public String getName() {
        return "竖直上抛运动上升最大高度";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 1) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // Squaring drops the sign, so -19.6 and 19.6 both give 384.16/19.6 = 19.6, and 0 gives
            // 0. Exactly one argument is required; any other count fails at the check above.
            result = new BigDecimal((String) args.get(0)).pow(2).divide(new BigDecimal("9.8").multiply(new BigDecimal("2")), MathContext.DECIMAL128);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
