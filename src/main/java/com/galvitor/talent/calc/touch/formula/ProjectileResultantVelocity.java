/*
 * Returns the speed of a horizontally launched body after time t as √(v0² + (9.8·t)²), reading
 * horizontal speed and elapsed time in that order.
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
 * 平抛运动合速度
 * Vy=gt, Vx=v0, V =&#8730;(v0^2+(gt)^2) 
 */
public class ProjectileResultantVelocity implements Function {
	
	@Override
	public String getName() {
		return "平抛运动合速度";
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
			BigDecimal x = v0.pow(2);
			
			// The vertical component 9.8·t is formed and squared in BigDecimal, then the sum
			// passes through double for Math.sqrt. For example, v0=0 and t=1 give about 9.8, and
			// the binary digits of that double are carried into the BigDecimal up to 34 digits.
			value = new BigDecimal(Math.sqrt((t.multiply(new BigDecimal("9.8")).pow(2).add(x)).doubleValue()), MathContext.DECIMAL128);
		} catch (Exception e) {
			throw new FunctionException("Calc Exception.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
