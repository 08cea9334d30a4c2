package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

/**
 * Exposes a JEval function that takes two numbers and returns the first times 2π divided by the
 * second, computed in double precision and returned as a numeric string.
 */
public class LinearVelocity implements Function {
    @Override
    public String getName() {
        return "线速度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getDoubles(arguments, ',');
        if (v.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        // With arguments 1 and 1 the result is 6.283185307179586. Argument order matters, and a
        // zero second argument gives an infinite value rather than an exception.
        try {
            // radius * 2 * PI / period
            return new FunctionResult(new Double((((Double) v.get(0)).doubleValue() * (2 * Math.PI)) / ((Double) v.get(1)).doubleValue()).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
    }
}
