/*
 * Evaluates first*9.8*second with the calling evaluator, taking gravity as a fixed 9.8, and
 * returns the evaluator's result string as a numeric jeval function result.
 */
package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 重力势能  Ep = mgh
 * m——物体的质量
 * h——物体(或物体的质心)相对于参考平面的高度
 */
public class GravitationalPotentialEnergy implements Function {
    @Override
    public String getName() {
        return "重力势能";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            // The constant sits between the two arguments, so 2 and 10 build 2*9.8*10, which is
            // 196. Changing gravity means editing this literal and the identical one in
            // GravityWork.
            result = evaluator.evaluate(args.get(0) + "*9.8*" + args.get(1));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
