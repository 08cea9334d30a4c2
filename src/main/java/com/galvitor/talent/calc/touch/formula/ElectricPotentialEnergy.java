/*
 * Returns the product of two comma-separated arguments as a numeric jeval function result; the
 * calling evaluator computes it from the text a*b, the same way ElectricFieldWork and
 * ElectricPower do.
 */
package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 电势能  E=qφ
 * E：带电体在某一点的电势能（J）
 * φ：该点处的电势值
 * q：电荷的电荷量，电荷量有正负，所以φ也有正负）
 */
public class ElectricPotentialEnergy implements Function {
    @Override
    public String getName() {
        return "电势能";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            // Signs carry through the product, so a negative first or second argument gives a
            // negative result: -2 and 5 build -2*5. Any evaluator error is rewrapped below.
            result = evaluator.evaluate(args.get(0) + "*" + args.get(1));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
