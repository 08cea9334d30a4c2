package com.galvitor.talent.calc.touch.formula;

import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import net.sourceforge.jeval.Evaluator;

/**
 * Converts one Kelvin value to Reaumur for JEval by subtracting 273.15 and multiplying by 0.8,
 * rounded HALF_UP to two decimal places.
 */
public class KelvinToReaumur implements Function {

    @Override
    public String getName() {
        return "开尔文to列氏度";
    }

    @Override
    public FunctionResult execute(Evaluator context, String arguments) throws FunctionException {
        ArrayList v = FunctionHelper.getStrings(arguments, ',');
        if (v.size() != 1) {
            throw new FunctionException("One numeric arguments are required.");
        }
        try {
            // The offset is removed before scaling, so the order matters: 373.15 gives 100.00
            // times 0.8 = 80.000, printed as 80.00, and 0 gives -218.52.
            return new FunctionResult(new BigDecimal((String) v.get(0)).subtract(new BigDecimal("273.15")).multiply(new BigDecimal("0.8")).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
        } catch (Exception e) {
            throw new FunctionException("Calc Excepion.", e);
        }
    }
}
