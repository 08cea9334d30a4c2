/*
 * Computes the up-and-back time 2*v0/9.8 from one decimal argument in BigDecimal, without the
 * evaluator, and returns it as a numeric jeval result string.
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
 * 竖直上抛运动往返时间 t2=2v0/g
 * v0 初速度
 * g 重力加速度，取9.8
 */
public class VerticalThrowRoundTripTime implements Function {
    @Override
    public String getName() {
        return "竖直上抛运动往返时间";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 1) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // Doubling comes before the division, so there is one rounding step, at 34 significant
            // digits: 9.8 gives 19.6/9.8 = 2, while 1 gives 2/9.8, a non-terminating quotient cut
            // to 34 digits. A negative speed gives a negative time.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal("2")).divide(new BigDecimal("9.8"), MathContext.DECIMAL128);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
