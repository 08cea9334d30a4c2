// Stand-in for org.bigmath.core.Factorial (not served): hands the work to big-math.
package org.bigmath.core;

import java.math.BigInteger;

import ch.obermuhlner.math.big.BigDecimalMath;

public class Factorial {

	public BigInteger compute(int n) {
		return BigDecimalMath.factorial(n).toBigInteger();
	}
}
