/*
 * Computes the Ampère force as a jeval custom function: four comma-separated numbers are parsed as
 * doubles, the first three are multiplied together with the sine of the fourth, read in degrees,
 * and the product is returned as a numeric result string.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 安培力 F=B*I*L*sinθ
 * 其中 B为匀强磁场的磁感应强度（T） F为安培力（N） I为导体的电流（A） L为导体的当前长度（M） θ为电流与磁场的夹角
 */
public class AmpereForce implements Function {
    @Override
    public String getName() {
        return "安培力F";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getDoubles(arguments, ',');
        if (args.size() != 4) {
            throw new FunctionException("Four numeric arguments are required.");
        }
        Double result;
        try {
            // The sine is rounded half-up to 13 significant digits before it is used, which clears
            // double noise: 2, 3, 0.5 and 30 give a raw sine of 0.49999999999999994, rounded to
            // 0.5, so the result is 1.5.
            result = new Double(((Double) args.get(0)).doubleValue() * ((Double) args.get(1)).doubleValue() * ((Double) args.get(2)).doubleValue() * new BigDecimal(Math.sin(Math.toRadians(((Double) args.get(3)).doubleValue())), new MathContext(13, RoundingMode.HALF_UP)).doubleValue());
        } catch (Exception e) {
            throw new FunctionException("Four numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
