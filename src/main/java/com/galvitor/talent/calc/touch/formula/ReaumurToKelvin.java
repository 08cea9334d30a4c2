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
 * Converts one Reaumur value to Kelvin for JEval by multiplying by 1.25 and adding 273.15, rounded
 * HALF_UP to two decimal places.
 */
public class ReaumurToKelvin implements Function {

    @Override
    public String getName() {
        return "列氏度to开尔文";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // Rounding is applied only to the final sum: 80 gives 100.00 + 273.15 = 373.15, and
            // 0.1 gives 0.125 + 273.15 = 273.275, which becomes 273.28.
            return new FunctionResult(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("1.25")).add(new BigDecimal("273.15")).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
    }
}
