/*
 * Computes the fall distance g·t²/2 with g fixed at 9.8, using BigDecimal instead of double so
 * that decimal inputs keep their exact digits.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import java.math.MathContext;

/**
 * 自由落体运动下落高度: h = g*t^2/2
 */
public class FreeFallHeight implements Function {
	
	@Override
	public String getName() {
		return "自由落体运动下落高度";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		// Arguments are kept as strings so the BigDecimal constructor sees the exact decimal text.
		// A value it cannot parse throws and is reported as a FunctionException.
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		if (params.size() != 1) {
			throw new FunctionException("One numeric arguments are required.");
		}
		BigDecimal value;
		try {
			String t = (String)params.get(0);
			// Squaring and multiplying are exact, and only the division by 2 is rounded to 34
			// significant digits by DECIMAL128. For example, t=2 gives 4·9.8/2 = "19.6".
			value = new BigDecimal(t).pow(2).multiply(new BigDecimal("9.8")).divide(new BigDecimal("2"), 
					MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("One numeric arguments are required.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
