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
 * Exposes a JEval function that takes one time value and returns half of 9.8 times its square,
 * using BigDecimal with the division done in the DECIMAL128 context.
 */
public class ProjectileVerticalDisplacement implements Function {
    @Override
    public String getName() {
        return "平抛运动竖直方向位移";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        // Squaring first means a negative time gives the same result as its positive value: 2 and
        // -2 both give 4 * 9.8 / 2 = 19.6, and 1.5 gives 22.050 / 2 = 11.025.
        try {
            // g * t^2 / 2 with g = 9.8
            return new FunctionResult(new BigDecimal((String) v.get(0)).pow(2).multiply(new BigDecimal("9.8")).divide(new BigDecimal("2"), MathContext.DECIMAL128).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc Exception.", e);
        }
    }
}
