/*
 * Evaluates the centripetal force m·r·(2π/T)² in double precision for the jEval engine, taking
 * mass, radius and period in that order.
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
 * 向心力: F =mw^2 r = mV^2 /r = 4π^2mr/T^2
 * f(m,r,T) = (2π/T)^2*mr
 */
public class CentripetalForce implements Function {

	@Override
	public String getName() {
		return "向心力";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		// The order m, r, T is fixed by position, and only the count of values is checked here.
		if (params.size() != 3) {
			throw new FunctionException("Three numeric arguments are required.");
		}
		Double value;
		try {
			double m = (Double) params.get(0); //m (质量)
			double r = (Double) params.get(1); //r (半径)
			double T = (Double) params.get(2); //T (周期)
			// With m=2, r=1 and T=2π the result is 1²·2 = 2.0. A zero period with a nonzero m·r
			// yields Infinity instead of an exception.
			value = new Double( Math.pow(2*Math.PI/T, 2) * (m*r));
		} catch (Exception e) {
			throw new FunctionException("向心力计算错误.", e);
		}

		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
