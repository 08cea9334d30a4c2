/*
 * Returns the fall time √(2h/9.8) of a horizontally launched body from its drop height. It uses
 * BigDecimal for the division and double for the square root.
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
 * 平抛运动运动时间
 * t =&#8730;(2h/g) (g为重力加速度,其值为9.8m/s， h为距离)
 */
public class ProjectileFlightTime implements Function {
	
	@Override
	public String getName() {
		return "平抛运动运动时间";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		if (params.size() != 1) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		BigDecimal value;
		try {
			BigDecimal h = new BigDecimal((String)params.get(0));
			// 2h/9.8 is divided at 34 digits and converted to double for Math.sqrt, and the root
			// is wrapped back with DECIMAL128, so the precision is that of a double. h=4.9 gives
			// exactly "1". A negative height makes the root NaN, which the BigDecimal constructor
			// rejects with NumberFormatException, reported as a FunctionException.
			value = new BigDecimal(Math.sqrt(h.multiply(new BigDecimal("2")).divide(new BigDecimal("9.8"), MathContext.DECIMAL128).doubleValue()), 
					MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
