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
 * Exposes a JEval function that multiplies one time value by 9.8 with exact BigDecimal arithmetic
 * and returns the unrounded product.
 */
public class ProjectileVerticalVelocity implements Function {
    @Override
    public String getName() {
        return "平抛运动竖直方向速度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // The output scale is the input scale plus one, so 2 gives 19.6 and 0.5 gives 4.90.
            // Negative input is accepted and gives a negative result.
            return new FunctionResult(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("9.8")).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc exception.", e);
        }
    }
}
