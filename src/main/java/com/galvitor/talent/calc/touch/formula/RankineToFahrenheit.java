/*
 * Converts one Rankine reading to Fahrenheit by subtracting 459.67 in BigDecimal, then returns the
 * value rounded half-up to two decimals as a numeric jeval result string.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 兰氏度to华氏度
 */
public class RankineToFahrenheit implements Function {
    @Override
    public String getName() {
        return "兰氏度to华氏度";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        String result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // No division occurs, so no MathContext is needed. 500 gives 40.33, and extra decimals
            // round half-up, so 459.675 gives 0.01. Unparseable text is rewrapped below.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal("459.67")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
        return new FunctionResult(result, FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
