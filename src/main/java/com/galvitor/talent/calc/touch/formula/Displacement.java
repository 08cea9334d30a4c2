/*
 * Returns the displacement v0·t + a·t²/2 of uniformly accelerated motion, reading initial
 * velocity, acceleration and time as three comma-separated numbers.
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
 * 初速度为 v0 ，加速度为 a的匀变速直线运动中，在时间 t 内通过的位移的公式为：
 * S =v0 *t+ t*(at)/2
 */
public class Displacement implements Function {

	@Override
	public String getName() {
		return "位移";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		// Exactly three values are required, so fewer or more fail here before any arithmetic is
		// done.
		if (params.size() != 3) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double v0 = (Double) params.get(0);
			double a = (Double) params.get(1);
			double t = (Double) params.get(2);
			// a·t is computed first and then scaled by t/2, so v0=2, a=4, t=3 gives 6 + 3·12/2 =
			// 24.0.
			value = new Double(v0*t + t*(a*t)/2);
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
