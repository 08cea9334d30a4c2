/*
 * Computes the angular velocity √(G·M/r³) of a circular orbit from the central mass and the orbit
 * radius, with G fixed at 6.67E-11.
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
 * 卫星绕行的角速度
 */
public class SatelliteAngularVelocity implements Function {
	
	@Override
	public String getName() {
		return "卫星绕行角速度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		BigDecimal value;
		try {
			BigDecimal m = new BigDecimal((String)params.get(0));
			BigDecimal r = new BigDecimal((String)params.get(1));
			
			BigDecimal xx = m.multiply(new BigDecimal("6.67E-11"));
			// G·M is exact, and the division by r³ rounds to 34 digits. r=0 raises
			// ArithmeticException, which is reported as "Calc exception.".
			xx = xx.divide(r.pow(3), MathContext.DECIMAL128);
			// The root is taken in double precision, so M=1E11 and r=1 give √6.67, about 2.583,
			// carried into a BigDecimal.
			value = new BigDecimal(Math.sqrt(xx.doubleValue()), MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("Calc exception.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
