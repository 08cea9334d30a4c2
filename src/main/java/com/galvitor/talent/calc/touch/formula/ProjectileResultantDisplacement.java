/*
 * Combines two perpendicular displacement components into their magnitude √(p0² + p1²) and returns
 * it to the jEval engine as a numeric string.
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
 * 平抛运动合位移
 * 两个参数各自平方相加后开方: &#8730;(p0^2+p1^2)
 */
public class ProjectileResultantDisplacement implements Function {
	
	@Override
	public String getName() {
		return "平抛运动合位移";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		if (params.size() != 2) {
			throw new FunctionException("Two numeric arguments are required.");
		}
		BigDecimal value;
		try {
			BigDecimal v0 = new BigDecimal((String)params.get(0));
			BigDecimal t = new BigDecimal((String)params.get(1));
			// The squares are exact BigDecimal values, and only their sum is turned into a double
			// for the square root.
			BigDecimal x = v0.pow(2);
			
			// The order of the two inputs does not matter: "3,4" gives √25 = "5". Because both
			// terms are squares, the root is never taken of a negative number.
			value = new BigDecimal(Math.sqrt((t.pow(2).add(x)).doubleValue()), MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("Calc Exception.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
