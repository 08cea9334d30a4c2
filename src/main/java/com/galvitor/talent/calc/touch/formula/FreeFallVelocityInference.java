/*
 * Derives impact speed from drop height alone as √(2·9.8·h) and returns it to the jEval engine as
 * a numeric string.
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
 * 自由落体运动推论: v = &#8730;2gh （从初速度为零的匀加速直线运动, 根据 v^2 = 2gh，落体点下落前末速度为 &#8730;2gh）
 */
public class FreeFallVelocityInference implements Function {
	
	@Override
	public String getName() {
		return "自由落体运动末速度（推论）";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		if (params.size() != 1) {
			// Only one argument, the height, is allowed.
			throw new FunctionException("One numeric arguments are required.");
		}
		Double value;
		try {
			double h = (Double) params.get(0);
			// Math.sqrt returns NaN for a negative height instead of throwing, so "-1" produces
			// "NaN". h=4.9 gives √96.04, about 9.8.
			value = new Double( Math.sqrt(2*h*9.8));
		} catch (Exception e) {
			throw new FunctionException("One numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
