/*
 * Jeval function named by one of the names in NAMES. execute parses a single double and switches
 * on that name, so each instance computes only its own function.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import ch.obermuhlner.math.big.BigDecimalMath;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

/**
 * One-argument functions that the evaluation texts call beside jeval's own: sqr, trigonometry in
 * degrees (rounded to 12 places), the hyperbolic functions, log10 and fact.
 */
public class MathFunction implements Function {

	/**
	 * The instances are made with these names. A name that matches no case in the switch falls to
	 * the factorial branch.
	 */
	public static final String[] NAMES = {"sqr", "sind", "cosd", "tand", "asind", "acosd",
			"atand", "sinh", "cosh", "tanh", "log10", "fact"};

	private final String name;

	public MathFunction(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getDoubles(arguments, ',');
		if (params.size() != 1) {
			throw new FunctionException("One numeric argument is required.");
		}
		double x = (Double) params.get(0);
		double r;
		try {
			switch (name) {
			case "sqr": r = x * x; break;
			case "sind": r = Math.sin(Math.toRadians(x)); break;
			case "cosd": r = Math.cos(Math.toRadians(x)); break;
			case "tand": r = Math.tan(Math.toRadians(x)); break;
			case "asind": r = Math.toDegrees(Math.asin(x)); break;
			case "acosd": r = Math.toDegrees(Math.acos(x)); break;
			case "atand": r = Math.toDegrees(Math.atan(x)); break;
			case "sinh": r = Math.sinh(x); break;
			case "cosh": r = Math.cosh(x); break;
			case "tanh": r = Math.tanh(x); break;
			case "log10": r = Math.log10(x); break;
			// fact truncates its argument to int, so fact(5.9) is 5!, which is "120". The result
			// is an exact BigDecimal string and skips the rounding below.
			default: return new FunctionResult(BigDecimalMath.factorial((int) x).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
			}
			// Only the six degree functions end in "d". Rounding to 12 places turns sind(30),
			// 0.49999999999999994, into 0.5. A NaN from asind or acosd outside [-1, 1] cannot
			// become a BigDecimal, so it ends as FunctionException.
			if (name.endsWith("d")) {
				r = new BigDecimal(r).setScale(12, RoundingMode.HALF_UP).doubleValue();
			}
		} catch (Exception e) {
			throw new FunctionException("One numeric argument is required.", e);
		}
		return new FunctionResult(Double.toString(r), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}
}
