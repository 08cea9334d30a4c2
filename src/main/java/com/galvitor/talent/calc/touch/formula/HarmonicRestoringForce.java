/*
 * Returns the negated product of two decimal arguments, -k*s, as a jeval custom function. Both are
 * parsed straight into BigDecimal, so the calling evaluator is not used and the product is exact.
 */
package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;
import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;

/**
 * 简谐振动回复力  F恢 = -ks
 * k——劲度系数，在不同的问题中其具体含义不同
 * 对于弹簧系统：k为弹簧的劲度系数 k = F / s（F是弹力，s是形变量）
 * 对于单摆系统：k = mg / l（m是摆球质量，l是摆长）
 * S为位移，即偏离平衡位置的距离。方向通常以平衡位置为正方向。
 * 该公式表示回复力与偏离平衡位置的距离成正比，用来判断一个振动是否是简谐运动
 */
public class HarmonicRestoringForce implements Function {
    @Override
    public String getName() {
        return "简谐振动回复力";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // The result keeps the summed scale of its inputs: 50 and 0.2 give -10.0. Text that
            // BigDecimal cannot parse, such as 1e or a blank, throws and is rewrapped as a
            // FunctionException.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal((String) args.get(1))).negate();
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
