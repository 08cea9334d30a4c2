/*
 * Registers a two-argument numeric function with the jEval expression engine that divides its
 * first argument by its second and returns the quotient as a numeric result string.
 */
package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

public class AverageSpeed implements Function {

	@Override
	public String getName() {
		return "平均速度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		// Arguments arrive as one comma-separated string, and FunctionHelper turns it into a list
		// of Double values, so exactly two numbers must be given.
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		Double value;
		try {
			double x = (Double) params.get(0);
			double y = (Double) params.get(1);
			// This is plain double division, so a zero divisor does not throw: "100,0" yields
			// "Infinity", "0,0" yields "NaN" and "100,20" yields "5.0".
			value = new Double( x/y );
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
