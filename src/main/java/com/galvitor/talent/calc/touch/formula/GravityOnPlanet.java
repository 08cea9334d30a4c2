/*
 * Computes surface gravity G·M/R² from a planet's mass and radius, with G fixed at 6.67E-11, in
 * BigDecimal arithmetic.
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
 * 天体上的重力加速度
 * 输入星球質量M以及星球半徑R (重力常數G取6.67E-11)，求g。在地球上g為9.8 m/s2。
 */
public class GravityOnPlanet implements Function {
	
	@Override
	public String getName() {
		return "天体上的重力加速度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		BigDecimal value;
		try {
			// Mass comes first and radius second. Both are parsed from their exact decimal text,
			// so exponent forms such as "6E24" are accepted.
			BigDecimal m = new BigDecimal((String)params.get(0));
			BigDecimal r = new BigDecimal((String)params.get(1));
			// Only the division rounds, to 34 significant digits. M=1E11 with R=1 gives "6.67",
			// and R=0 raises ArithmeticException, which is reported as "Calc exception.".
			value = m.multiply(new BigDecimal("6.67E-11")).divide(r.pow(2), MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("Calc exception.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
