/*
 * Multiplies a mass by 9.8 to give its weight, for use as a one-argument jEval function.
 */
package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionResult;

/**
 * 重力: G = mg
 */
public class Gravity implements Function {

	@Override
	public String getName() {
		return "重力";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		Double value;
		try {
			// The whole argument string is parsed as one Double without splitting on commas, so
			// "2,3" or an empty string fails and is reported as "Invalid argument.". An input of
			// "10" gives about 98.
			Double m = new Double(arguments);
			value = new Double( m.doubleValue()*9.8 );
		} catch (Exception e) {
			throw new FunctionException("Invalid argument.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
