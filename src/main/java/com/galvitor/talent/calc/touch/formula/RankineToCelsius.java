/*
 * Converts one Rankine reading to Celsius with BigDecimal arithmetic, not the evaluator, and
 * returns it as a two-decimal numeric string for jeval. The other Rankine converters here follow
 * the same parse, compute and round steps.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import java.math.MathContext;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 兰氏度to摄氏度
 */
public class RankineToCelsius implements Function {
    @Override
    public String getName() {
        return "兰氏度to摄氏度";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        String result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 1) {
            // Any argument count other than one fails here, before parsing.
            throw new FunctionException("One numeric arguments are required.");
        }
        // Division by 1.8 often does not terminate: 500 gives 8.33/1.8 = 4.6277…. The 34-digit
        // MathContext keeps divide from throwing, and the value then rounds to 4.63.
        try {
            // Subtracts 491.67, then divides by 1.8. Rounding is half-up, to two decimals.
            // For example, 671.67 gives 100.00 and 491.67 gives 0.00.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal("491.67")).divide(new BigDecimal("1.8"), MathContext.DECIMAL128).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
        return new FunctionResult(result, FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
