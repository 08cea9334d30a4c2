package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 兰氏度to摄氏度
 */
public class RankineToCelsius implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "兰氏度to摄氏度";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        // Takes exactly one argument, read as decimal text.
        String result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Subtracts 491.67, then divides by 1.8. Rounding mode 4 is half-up, to two decimals.
            // For example, 671.67 gives 100.00 and 491.67 gives 0.00.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal("491.67")).divide(new BigDecimal("1.8"), b.a.a.a.a_2.d).setScale(2, 4).toString();
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
        return new f(result, 0);
    }
}
