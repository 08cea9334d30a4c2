/*
 * Exposes a JEval function that takes three comma-separated numbers and returns the first minus
 * the second, divided by the third. The result is computed in double precision and returned as a
 * numeric result string.
 */
package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

public class Acceleration implements Function {
    @Override
    public String getName() {
        return "加速度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getDoubles(arguments, ',');
        if (v.size() != 3) {
            throw new FunctionException("Three numeric arguments are required.");
        }
        try {
            // For 10, 4 and 3 this gives (10 - 4) / 3 = 2.0. A zero third argument does not throw,
            // since double division yields Infinity or NaN, and that value is returned as text.
            return new FunctionResult(new Double((((Double) v.get(0)).doubleValue() - ((Double) v.get(1)).doubleValue()) / ((Double) v.get(2)).doubleValue()).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Three numeric arguments are required.", e);
        }
    }
}
