/*
 * Applies Coulomb's law with the constant 9.0×10⁹ built in, taking the two charges and their
 * distance as three comma-separated numbers.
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
 * 静电力F = kαq1q2/r^2
 * 真空里两个点电荷之间的作用力: k = 9.0*10^9N*m2/C2 (α)
 */
public class ElectrostaticForce implements Function {

	@Override
	public String getName() {
		return "静电力F";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		if (params.size() != 3) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double q1 = (Double) params.get(0);
			double q2 = (Double) params.get(1);
			double r = (Double) params.get(2);
			// The constant is formed as 9.0·10⁹ and the distance is squared as r·r. For example,
			// q1=q2=1 with r=3 gives 9×10⁹/9 = "1.0E9", while r=0 gives Infinity or NaN rather
			// than an exception.
			value = new Double(9.0*Math.pow(10, 9)*q1*q2/(r*r));
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
