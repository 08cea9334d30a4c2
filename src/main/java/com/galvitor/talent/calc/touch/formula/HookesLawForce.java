/*
 * Computes the spring force k·x from stiffness and deformation, both read from a two-number
 * argument list, as a jEval numeric function.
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
 * 胡克定律F
 * F=kx (x为形变量(m), k胡克系数(N/m)) 在弹性限度内: F=- k A X（负号表示形变量方向与弹力方向相反）
 */
public class HookesLawForce implements Function {

	@Override
	public String getName() {
		return "胡克定律F";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		// Both the stiffness and the deformation must be present, so one or three values are
		// rejected.
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double k = (Double) params.get(0);
			double x = (Double) params.get(1);
			// The result carries the sign of k·x as given. For example, k=100 and x=2 give
			// "200.0".
			value = new Double(k*x);
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
