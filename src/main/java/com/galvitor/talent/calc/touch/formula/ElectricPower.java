/*
 * Evaluates the product of two comma-separated arguments by handing the text a*b to the calling
 * evaluator, and returns its result string as numeric.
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
 * 电功率  P =UI（普适公式）
 */
public class ElectricPower implements Function {
    @Override
    public String getName() {
        return "电功率";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            // With 12 and 2 the evaluator receives 12*2. Any exception it throws is wrapped in a
            // FunctionException with the argument-count message, whatever its real cause.
            result = evaluator.evaluate(args.get(0) + "*" + args.get(1));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
