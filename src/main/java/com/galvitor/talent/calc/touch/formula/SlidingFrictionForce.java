/*
 * Multiplies the friction coefficient μ by the normal force N, read as two comma-separated
 * numbers, to give the sliding friction force.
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
 * 物体的滑动摩擦力的公式
 * 滑动摩擦力F = μN （N为支持力）
 * 物体所受的支持力:水平地面上 N=G (N为所受支持力，G为重力大小[N=G=mg])
 */
public class SlidingFrictionForce implements Function {

	@Override
	public String getName() {
		return "滑动摩擦力F";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			// μ is a legal Java identifier, so the source must be compiled with an encoding that
			// reads it correctly.
			double μ = (Double) params.get(0);
			double N = (Double) params.get(1);
			// μ=0.5 and N=20 give "10.0". The normal force is used as given and is not derived
			// from a mass.
			value = new Double(μ*N);
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
