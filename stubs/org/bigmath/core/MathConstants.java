// Stand-in for org.bigmath.core.MathConstants (not served): hands the work to big-math.
package org.bigmath.core;

import java.math.BigDecimal;
import java.math.MathContext;

import ch.obermuhlner.math.big.BigDecimalMath;

public class MathConstants {

	public static BigDecimal pi(MathContext mc) {
		return BigDecimalMath.pi(mc);
	}

	public static BigDecimal euler(MathContext mc) {
		return BigDecimalMath.e(mc);
	}
}
