package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

/**
 * Exposes a JEval function that averages two numeric arguments in double precision, returning
 * their sum divided by 2 as a numeric result string.
 */
public class MidTimeVelocity implements Function {
    @Override
    public String getName() {
        return "中间时刻速度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getDoubles(arguments, ',');
        if (v.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // The order of the arguments does not change the value: 3 and 7 give 5.0, and 2 and 3
            // give 2.5. The Double string form means 5 prints as 5.0.
            return new FunctionResult(new Double((((Double) v.get(1)).doubleValue() + ((Double) v.get(0)).doubleValue()) / 2.0d).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
    }
}
