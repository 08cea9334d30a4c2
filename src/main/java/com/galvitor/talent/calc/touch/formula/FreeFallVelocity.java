/*
 * Returns the speed g·t reached after falling for time t, with g fixed at 9.8, as a
 * single-argument numeric function for the jEval engine.
 */
package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

/**
 * 自由落体运动末速度
 */
public class FreeFallVelocity implements Function {
	
	@Override
	public String getName() {
		return "自由落体运动末速度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		// Exactly one number is accepted, so an empty argument list and a second value both fail
		// here.
		if (params.size() != 1) {
			throw new FunctionException("One numeric arguments are required.");
		}
		Double value;
		try {
			double t = (Double) params.get(0);
			// t=2 yields "19.6". A negative time is not rejected and simply gives a negative
			// speed.
			value = new Double( t*9.8);
		} catch (Exception e) {
			throw new FunctionException("One numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
