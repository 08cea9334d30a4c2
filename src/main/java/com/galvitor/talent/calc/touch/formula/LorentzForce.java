package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

public class LorentzForce implements Function {
    @Override
    public String getName() {
        return "洛仑兹力F";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        // Four Double arguments are needed, in this order: charge, velocity, field strength, angle
        // in degrees.
        ArrayList v = FunctionHelper.getDoubles(arguments, ',');
        if (v.size() != 4) {
            throw new FunctionException("Four numeric arguments are required.");
        }
        try {
            double charge = ((Double) v.get(0)).doubleValue();
            double velocity = ((Double) v.get(1)).doubleValue();
            double fieldStrength = ((Double) v.get(2)).doubleValue();
            double angle = ((Double) v.get(3)).doubleValue();
            // round the sine to 13 digits so that values near zero collapse to zero
            BigDecimal sine = new BigDecimal(Math.sin(Math.toRadians(angle)), new MathContext(13, RoundingMode.HALF_UP));
            // After rounding, a sine that is not exactly zero still gets forced to zero here.
            // Without this, 180 degrees would give a tiny non-zero force.
            if (Math.abs(sine.doubleValue()) < 1.0E-14d) {
                sine = new BigDecimal("0.0");
            }
            // For example q = 2, v = 3, B = 4 at 90 degrees gives 24.0, and at 0 degrees gives
            // 0.0.
            Double result = new Double(sine.doubleValue() * (charge * velocity * fieldStrength));
            return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Four numeric arguments are required.", e);
        }
    }
}
