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
 * Converts one Fahrenheit value to Kelvin for JEval by adding 459.67 and dividing by 1.8, then
 * rounding to two decimal places with HALF_UP.
 */
public class FahrenheitToKelvin implements Function {

    @Override
    public String getName() {
        return "华氏度to开尔文";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // The division is rounded to the 34-digit DECIMAL128 context before setScale, because
            // dividing by 1.8 can give a non-terminating decimal, which would otherwise throw. 32
            // gives 273.15, 212 gives 373.15 and 0 gives 255.37.
            return new FunctionResult(new BigDecimal((String) v.get(0)).add(new BigDecimal("459.67")).divide(new BigDecimal("1.8"), MathContext.DECIMAL128).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
    }
}
