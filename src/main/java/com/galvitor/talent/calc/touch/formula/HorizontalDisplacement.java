/*
 * Supplies a JEval custom function that multiplies its two comma-separated arguments as BigDecimal
 * values and returns the product as a numeric result. The evaluator calls getName for the
 * function's display name and execute with the raw argument text.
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

public class HorizontalDisplacement implements Function {

    @Override
    public String getName() {
        return "平抛运动水平方向位移";
    }

    @Override
    public FunctionResult execute(final Evaluator context, final String arguments) throws FunctionException {
        final ArrayList<String> args = FunctionHelper.getStrings(arguments, ',');
        // Any argument count other than two fails before anything is parsed.
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        BigDecimal ret = null;
        try {
            // BigDecimal keeps the product exact, e.g. "3" and "2.5" give "7.5". A non-numeric
            // argument such as "x" throws, and the catch wraps that in a FunctionException.
            ret = new BigDecimal(args.get(0)).multiply(new BigDecimal(args.get(1)));
        }
        catch (Exception e) {
            throw new FunctionException("Calc exception.", e);
        }
        return new FunctionResult(ret.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
