/*
 * Converts one Rankine reading to Réaumur by subtracting 491.67 and dividing by 2.25 in
 * BigDecimal, rounding half-up to two decimals. It reverses ReaumurToRankine, up to that rounding.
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
 * 兰氏度to列氏度
 */
public class RankineToReaumur implements Function {
    @Override
    public String getName() {
        return "兰氏度to列氏度";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        String result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // 671.67 gives 180/2.25 = 80.00, and 500 gives 8.33/2.25 = 3.7022…, which rounds to
            // 3.70. The 34-digit MathContext lets such non-terminating quotients through before
            // rounding.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal("491.67")).divide(new BigDecimal("2.25"), MathContext.DECIMAL128).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
        return new FunctionResult(result, FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
