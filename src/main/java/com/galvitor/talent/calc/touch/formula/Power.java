/*
 * Divides the first of two comma-separated arguments by the second by handing the text a/b to the
 * calling evaluator, and returns its result string as a numeric jeval function result, computed
 * the same way as CircuitCurrent.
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
 * 功率  P =W/t
 * 反映做功的快慢，而不表示做功的多少  功率大的机器做功不一定多，但速度一定快
 * P——功率，常用单位为瓦（w）
 * W——功，常用单位有焦（j）、千瓦时（kw·h）
 * t——做功所用的时间，常用单位为：秒（s）、小时（h）
 */
public class Power implements Function {
    @Override
    public String getName() {
        return "功率";
    }

    @Override
    public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
        ArrayList args = FunctionHelper.getStrings(arguments, ',');
        if (args.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        String result;
        try {
            // Work of 600 over a time of 2 builds 600/2, which is 300. Units are not converted, so
            // the result is in whatever units the inputs share.
            result = evaluator.evaluate(args.get(0) + "/" + args.get(1));
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        return new FunctionResult(result.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
    }
}
