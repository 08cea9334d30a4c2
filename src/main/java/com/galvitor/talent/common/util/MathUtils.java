package com.galvitor.talent.common.util;

import java.math.BigDecimal;
import java.math.MathContext;

import ch.obermuhlner.math.big.BigDecimalMath;

public class MathUtils {

    /**
     * Square root to precision significant digits; a negative value throws ArithmeticException.
     */
    public static BigDecimal sqrt(BigDecimal value, int precision) {
        // Precision counts significant digits, not decimal places: sqrt(2) at 5 gives 1.4142.
        return BigDecimalMath.sqrt(value, new MathContext(precision));
    }
}
