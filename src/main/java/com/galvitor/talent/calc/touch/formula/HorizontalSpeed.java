/*
 * Supplies a JEval custom function that takes exactly one argument, checks that it parses as a
 * BigDecimal, and returns that number as a numeric result.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

public class HorizontalSpeed implements Function {

    @Override
    public String getName() {
        return "平抛运动水平方向速度";
    }

    @Override
    public FunctionResult execute(final Evaluator context, final String arguments) throws FunctionException {
        final ArrayList<String> args = FunctionHelper.getStrings(arguments, ',');
        // Zero arguments, or two or more, fail before parsing.
        if (args.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        BigDecimal ret = null;
        try {
            // Parsing only validates and normalises the text. "007" comes back as "7", and "1e2"
            // comes back as "1E+2" through toString.
            ret = new BigDecimal(args.get(0));
        }
        catch (Exception e) {
            throw new FunctionException("One numeric arguments are required.", e);
        }
        return new FunctionResult(ret.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
