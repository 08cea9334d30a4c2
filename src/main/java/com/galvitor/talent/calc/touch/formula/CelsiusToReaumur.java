/*
 * Converts one Celsius value to Reaumur for JEval by multiplying by 0.8 in exact BigDecimal
 * arithmetic.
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

public class CelsiusToReaumur implements Function {

    @Override
    public String getName() {
        return "摄氏度to列氏度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // The product's scale is the input's scale plus one, so 100 gives 80.0 and 25.5 gives
            // 20.40. The result is not rounded to a fixed number of places.
            return new FunctionResult(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("0.8")).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
    }
}
