/*
 * Multiplies three comma-separated arguments by evaluating the text a*b*c with the calling
 * evaluator, and returns the evaluator's result string as a numeric jeval function result, the
 * same way the two-argument product functions do.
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
 * 电功  W=UIt（普适公式）
 */
public class ElectricWork implements Function {
    @Override
    public String getName() {
        // jeval looks up custom functions by this name, so expressions must use it exactly.
        return "电功";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        // Exactly three arguments are accepted; two or four fail here, before anything is
        // evaluated.
        if (args.size() != 3) {
            throw new FunctionException("Three numeric arguments are required.");
        }
        String result;
        try {
            // Builds U*I*t as evaluator text, so any argument failure comes back as a
            // FunctionException. For example, 2, 3 and 4 give 24.
            result = evaluator.evaluate(args.get(0) + "*" + args.get(1) + "*" + args.get(2));
        } catch (Exception e) {
            throw new FunctionException("Three numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
