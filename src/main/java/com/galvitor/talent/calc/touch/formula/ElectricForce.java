/*
 * Multiplies field strength E by charge q, both read from a two-number argument list, and hands
 * the product back to the jEval engine as a numeric string.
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
 * 电场力F = Eq
 */
public class ElectricForce implements Function {

	@Override
	public String getName() {
		return "电场力F";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		// This size check rejects both missing and extra arguments.
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double E = (Double) params.get(0);
			double q = (Double) params.get(1);
			// The sign is kept, so a negative charge gives a negative force. E=3 and q=4 yield
			// "12.0".
			value = new Double(E*q);
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
