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
 * Converts one Fahrenheit value to Celsius for JEval by subtracting 32 and dividing by 1.8,
 * returning a BigDecimal string fixed at two decimal places.
 */
public class FahrenheitToCelsius implements Function {

    @Override
    public String getName() {
        return "华氏度to摄氏度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        // The arguments are split on commas as text, so any count other than exactly one is
        // rejected before BigDecimal parsing begins.
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // The division uses the shared math context, and the result is then rounded to 2
            // places with HALF_UP. 212 gives 100.00, and 0 gives -17.78.
            return new FunctionResult(new BigDecimal((String) v.get(0)).subtract(new BigDecimal("32")).divide(new BigDecimal("1.8"), MathContext.DECIMAL128).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            // Parsing failures from BigDecimal, such as a non-numeric token, are rethrown here
            // with the original exception attached as the cause.
            throw new FunctionException("Calc Excepion.", e);
        }
    }
}
