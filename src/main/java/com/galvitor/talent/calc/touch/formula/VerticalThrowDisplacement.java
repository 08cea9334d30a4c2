/*
 * Computes the height of an upward throw, v0*t - 9.8*t²/2, from two decimal arguments in
 * BigDecimal rather than through the evaluator, with gravity fixed at 9.8, and returns it as a
 * numeric jeval result string.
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
 * 竖直上抛运动位移 H=v0t-gt^2/2
 * t 时间
 * g 重力加速度 竖直上抛，代入+9.8
 * v0 初速度（方向与g相反时取+）
 */
public class VerticalThrowDisplacement implements Function {
    @Override
    public String getName() {
        return "竖直上抛运动位移";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            BigDecimal velocity = new BigDecimal((String) args.get(0));
            BigDecimal time = new BigDecimal((String) args.get(1));
            // Only the halving uses the 34-digit MathContext; the rest is exact. 20 and 2 give 40
            // - 39.2/2 = 20.4, while 20 and 5 give 100 - 122.5 = -22.5, a point below the launch
            // height.
            result = velocity.multiply(time).subtract(time.pow(2).multiply(new BigDecimal("9.8")).divide(new BigDecimal("2"), MathContext.DECIMAL128));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
