/*
 * Computes work as the product of two factors and a cosd term applied to a third. It builds an
 * expression string and hands it back to the calling jEval Evaluator.
 */
package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

public class WorkFunction implements Function {

	@Override
	public String getName() {
		return "做功";
	}

	// 做功 = a*b*cosd(c), 交给表达式引擎求值
	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		// Exactly three comma-separated pieces are needed. Each piece is inserted as raw text, so
		// a piece may itself be an expression.
		if (params.size() != 3) {
			throw new FunctionException("Three numeric arguments are required.");
		}
		String str = null;
		try {
			// For "10,2,60" the evaluated text is "10*2*cosd(60)". Evaluation succeeds only if the
			// Evaluator can resolve a function named cosd, and any failure is rethrown as a
			// FunctionException.
			str = evaluator.evaluate(params.get(0) + "*" + params.get(1)
					+ "*cos" + "d" + "(" + params.get(2) + ")");
		} catch (Exception e) {
			throw new FunctionException("Three numeric arguments are required.", e);
		}
		// The result type marks the value as numeric for the engine.
		return new FunctionResult(str.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
