/*
 * Computes gravitational attraction in double arithmetic as a jeval custom function: three
 * comma-separated numbers are parsed as doubles, the first two are multiplied with the constant
 * 6.67E-11, and the product is divided by the square of the third.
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
 * 万有引力 F=G*M*m/R2
 * 其中G为常量  G≈6.67×10-11(N·m2)/(kg·kg)，其意义为两个质量都是一千克的物体，相距一米时的引力是6.67×10-11牛顿
 * M为受力体质量m为施力体质量R为两质心间的距离也就是物体间的距离
 */
public class GravitationalForce implements Function {
    @Override
    public String getName() {
        return "万有引力F";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getDoubles(arguments, ',');
        if (args.size() != 3) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        Double result;
        try {
            // Evaluation order is (M*G)*m/(R*R), so 1000, 1000 and 10 give about 6.67E-7. A third
            // argument of 0 with nonzero masses gives Infinity rather than an exception, so the
            // catch does not fire.
            result = new Double((((Double) args.get(0)).doubleValue() * 6.67E-11d) * ((Double) args.get(1)).doubleValue() / (((Double) args.get(2)).doubleValue() * ((Double) args.get(2)).doubleValue()));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
