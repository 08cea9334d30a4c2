package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.math.MathContext;
import net.sourceforge.jeval.Evaluator;

/**
 * Converts one Fahrenheit value to Reaumur for JEval by subtracting 32 and dividing by 2.25,
 * returning the value rounded HALF_UP to two decimal places.
 */
public class FahrenheitToReaumur implements Function {

    @Override
    public String getName() {
        return "华氏度to列氏度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // The DECIMAL128 context keeps the division from failing on a non-terminating
            // quotient. 212 gives 180 / 2.25 = 80.00, 50 gives 8.00, and 0 gives -14.222..., which
            // rounds to -14.22.
            return new FunctionResult(new BigDecimal((String) v.get(0)).subtract(new BigDecimal("32")).divide(new BigDecimal("2.25"), MathContext.DECIMAL128).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
    }
}
