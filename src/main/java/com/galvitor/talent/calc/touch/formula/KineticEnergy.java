/*
 * Evaluates m*sqr(v)/2 with the calling evaluator, taking the first comma-separated argument as
 * the multiplier and wrapping the second in sqr, and returns the result string as a numeric jeval
 * function result.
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
 * 动能  E= mv^2/2   v为参考系速度
 * m：物体的质量（Kg）
 * v：物体的瞬时速度（m/s）
 * E： 此时物体的动能（J）
 */
public class KineticEnergy implements Function {
    @Override
    public String getName() {
        return "动能";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            // Only the second argument passes through sqr, so swapping the arguments changes the
            // result. The halving applies to the whole product.
            result = evaluator.evaluate(args.get(0) + "*sqr(" + args.get(1) + ")/2");
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
