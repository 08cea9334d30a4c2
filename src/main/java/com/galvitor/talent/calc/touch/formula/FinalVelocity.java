/*
 * Computes the final velocity v0 + a·t from initial velocity, acceleration and elapsed time given
 * in that order, as a numeric function for the jEval engine.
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
 * 末速度公式: Vt = V0 + at （初速度为 V0）
 */
public class FinalVelocity implements Function {

	@Override
	public String getName() {
		return "末速度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		// Three positional values are needed, and any other count throws here.
		if (params.size() != 3) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double v0 = (Double) params.get(0);
			double a = (Double) params.get(1);
			double t = (Double) params.get(2);
			// v0=2, a=3, t=4 gives 2 + 12 = "14.0". A negative a models deceleration without any
			// special handling.
			value = new Double( v0 + a*t );
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
