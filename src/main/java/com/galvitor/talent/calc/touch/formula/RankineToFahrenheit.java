package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 兰氏度to华氏度
 */
public class RankineToFahrenheit implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "兰氏度to华氏度";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        String result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // The offset alone converts the value, with no scaling. For example, 491.67 gives
            // 32.00 and 0 gives -459.67. The result is rounded half-up to two places.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal("459.67")).setScale(2, 4).toString();
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
        return new f(result, 0);
    }
}
