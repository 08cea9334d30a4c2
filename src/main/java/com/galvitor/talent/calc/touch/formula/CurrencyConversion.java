/*
 * Jeval function registered as "currency". It splits its argument text at commas, parses both
 * parts as BigDecimal and returns their exact product as a numeric result.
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

/**
 * currency(amount, rate): the amount converted at the rate, as written for unit and currency
 * conversions.
 */
public class CurrencyConversion implements Function {

	@Override
	public String getName() {
		return "currency";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		try {
			// Exact decimal multiplication keeps the scale of both factors, so currency(100, 0.15)
			// gives "15.00". A part that BigDecimal cannot parse ends in the FunctionException
			// below.
			return new FunctionResult(new BigDecimal((String) params.get(0))
					.multiply(new BigDecimal((String) params.get(1))).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
		} catch (Exception e) {
			throw new FunctionException("Two numeric arguments are required.", e);
		}
	}
}
