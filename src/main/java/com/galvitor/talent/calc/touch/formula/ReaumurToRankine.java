/*
 * Converts one Réaumur reading to Rankine by multiplying by 2.25 and adding 491.67 in BigDecimal,
 * then returns the value rounded half-up to two decimals as a numeric jeval result string.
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
 * 列氏度to兰氏度
 */
public class ReaumurToRankine implements Function {
    @Override
    public String getName() {
        return "列氏度to兰氏度";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        String result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        // Only multiplication and addition occur, so the value is exact before rounding: 80 gives
        // 180 + 491.67 = 671.67, and 0 gives 491.67.
        try {
            // Any parse or arithmetic failure, such as non-numeric text, is rethrown as a
            // FunctionException.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal("2.25")).add(new BigDecimal("491.67")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
        return new FunctionResult(result, FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
