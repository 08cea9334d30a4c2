/*
 * Computes v0 - 9.8*t from two decimal arguments in exact BigDecimal arithmetic, with gravity
 * fixed at 9.8, and returns the velocity as a numeric jeval result string without using the
 * evaluator.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 竖直上抛运动末速度 v=v0-g*t
 * t 时间
 * v0 初速度
 * g 重力加速度
 */
public class VerticalThrowFinalVelocity implements Function {
    @Override
    public String getName() {
        return "竖直上抛运动末速度";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // The first argument is the start velocity and the second the time. 20 and 3 give 20 -
            // 29.4 = -9.4, a negative value that marks downward motion.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal((String) args.get(1)).multiply(new BigDecimal("9.8")));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
