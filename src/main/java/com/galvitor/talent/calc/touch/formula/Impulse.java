package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

/**
 * Exposes a JEval function that multiplies two numeric arguments with exact BigDecimal arithmetic
 * and returns the product as a numeric result string.
 */
public class Impulse implements Function {
    @Override
    public String getName() {
        return "冲量";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // The product's scale is the sum of the input scales and nothing rounds it, so 5 and
            // 0.2 give 1.0, and 2.5 and 4 give 10.0. Swapping the arguments does not change the
            // value.
            return new FunctionResult(new BigDecimal((String) v.get(0)).multiply(new BigDecimal((String) v.get(1))).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
    }
}
