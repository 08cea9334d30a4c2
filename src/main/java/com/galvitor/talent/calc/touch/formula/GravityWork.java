/*
 * Produces the same product as GravitationalPotentialEnergy, first*9.8*second, which the calling
 * evaluator computes from text; the result is returned as a numeric jeval result string.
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
 * 重力做功  W=mgh
 * W重力做的功
 * m物体质量
 * h在重力方向上下降的距离
 */
public class GravityWork implements Function {
    @Override
    public String getName() {
        return "重力做功";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            // Wrong argument counts fail here, before any evaluation.
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            // A drop of 5 for a mass of 3 builds 3*9.8*5, which is 147. A negative second argument
            // gives negative work.
            result = evaluator.evaluate(args.get(0) + "*9.8*" + args.get(1));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
