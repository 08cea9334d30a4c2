/*
 * Exposes a JEval function that takes exactly one number, treated as a period, and returns 2π
 * divided by it in double precision as a numeric result string.
 */
package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

public class AngularVelocityFromPeriod implements Function {
    @Override
    public String getName() {
        return "角速度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getDoubles(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        // A period of 4 gives 1.5707963267948966. A zero period does not throw, because the double
        // division returns an infinite value, which is passed back as text.
        try {
            // 2 * PI / period
            return new FunctionResult(new Double(2 * Math.PI / ((Double) v.get(0)).doubleValue()).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("角速度计算错误.", e);
        }
    }
}
