/*
 * Multiplies a wavelength and a frequency given as two decimal arguments, in exact BigDecimal
 * arithmetic rather than through the evaluator, and returns the product as a numeric jeval result
 * string.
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
 * 波速  v=λ/T=λf
 * λ：波长，指振动一周期在波的传播方向上传递的距离。波长等于横波相邻的波峰之间或纵波相邻的密部中心之间的距离
 * f：波的频率
 */
public class WaveSpeed implements Function {
    @Override
    public String getName() {
        return "波速";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        BigDecimal result;
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        try {
            // The product carries the summed scale of its inputs: 2 and 5 give 10, while 0.5 and
            // 4.0 give 2.00. Unparseable text is rewrapped as a FunctionException below.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal((String) args.get(1)));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
