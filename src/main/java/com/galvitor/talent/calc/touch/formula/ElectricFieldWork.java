/*
 * Multiplies two comma-separated arguments by building the text a*b and handing it to the calling
 * evaluator, then returns the evaluator's result string as a numeric jeval function result.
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
 * 电场力做功  W=f*L
 * f为电场力大小
 * L为在电场力方向上的位移
 * W为电场力做的功
 */
public class ElectricFieldWork implements Function {
    @Override
    public String getName() {
        // jeval looks up custom functions by this name, so expressions must spell it exactly.
        return "电场力做功";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        // A count other than two fails here, before anything is evaluated; inputs 5 and 3
        // otherwise build 5*3.
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            result = evaluator.evaluate(args.get(0) + "*" + args.get(1));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
