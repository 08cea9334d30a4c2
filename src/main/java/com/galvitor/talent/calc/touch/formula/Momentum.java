/*
 * Exposes a JEval function that multiplies two numeric arguments exactly with BigDecimal and
 * returns the unrounded product as a numeric result string.
 */
package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

public class Momentum implements Function {
    @Override
    public String getName() {
        return "动量";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // The product keeps the combined input scales: 2 and 3.5 give 7.0, and 0.10 and 3 give
            // 0.30. Non-numeric text makes the BigDecimal constructor throw, and the catch wraps
            // that.
            return new FunctionResult(new BigDecimal((String) v.get(0)).multiply(new BigDecimal((String) v.get(1))).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
    }
}
