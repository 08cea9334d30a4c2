/*
 * Evaluates Newton's gravitation G·m1·m2/r² with G fixed at 6.67E-11, using BigDecimal so that
 * only one rounding step occurs.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import java.math.MathContext;

/**
 * 万有引力: F = G*m1*m2/r^2
 */
public class UniversalGravitation implements Function {
	
	@Override
	public String getName() {
		return "万有引力";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		// The two masses come first and the separation last, and exactly three values are
		// accepted.
		if (params.size() != 3) {
			throw new FunctionException("Three numeric arguments are required.");
		}
		BigDecimal value;
		try {
			BigDecimal m1 = new BigDecimal((String)params.get(0));
			BigDecimal m2 = new BigDecimal((String)params.get(1));
			BigDecimal r = new BigDecimal((String)params.get(2));
			// The products are exact and the division rounds to 34 digits. For example, m1=m2=1E6
			// with r=10 gives 1E12·6.67E-11/100 = "0.667". r=0 throws ArithmeticException, which
			// is reported as "Calc exception.".
			value = m1.multiply(m2).multiply(new BigDecimal("6.67E-11")).divide(r.pow(2), MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("Calc exception.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
