/*
 * Computes 2π√(L/g) from two decimal arguments without the evaluator, mixing BigDecimal division
 * with a double square root, and returns the full BigDecimal digits as a numeric jeval result.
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
 * 单摆周期  T=2π√(L/g)
 * L摆绳长度
 * g 重力加速度
 */
public class PendulumPeriod implements Function {
    @Override
    public String getName() {
        return "单摆周期";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // L/g is divided at 34 digits and then square-rooted as a double. A negative ratio
            // gives NaN, whose BigDecimal conversion throws, and a g of 0 throws on division; both
            // are wrapped below. Math.PI enters as its exact binary expansion, so 9.8 and 9.8 give
            // a value starting 6.2831853071795862 that runs to 48 decimal places.
            result = new BigDecimal(Math.sqrt(new BigDecimal((String) args.get(0)).divide(new BigDecimal((String) args.get(1)), MathContext.DECIMAL128).doubleValue()), MathContext.DECIMAL128).multiply(new BigDecimal("2")).multiply(new BigDecimal(Math.PI));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
