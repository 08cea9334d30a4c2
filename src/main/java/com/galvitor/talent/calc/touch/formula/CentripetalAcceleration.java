/*
 * Computes r·(2π/T)² from a radius and a period passed as two comma-separated numbers, and exposes
 * it to the jEval engine under the name returned by getName.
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
 * 向心加速度
 */
public class CentripetalAcceleration implements Function {

	@Override
	public String getName() {
		return "向心加速度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double r = (Double) params.get(0);
			double T = (Double) params.get(1);
			// The angular speed 2π/T is squared before it is scaled by r, so r=1 with T≈2π gives
			// about 1.0. A period of zero makes the quotient infinite rather than throwing.
			value = new Double( r*Math.pow(2*Math.PI/T, 2) );
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
