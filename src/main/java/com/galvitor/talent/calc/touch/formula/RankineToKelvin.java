package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 兰氏度to开尔文
 */
public class RankineToKelvin implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "兰氏度to开尔文";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        String result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Kelvin is Rankine divided by 1.8, with the quotient then rounded half-up to two
            // decimals. For example, 671.67 gives 373.15 and 0 gives 0.00.
            result = new BigDecimal((String) args.get(0)).divide(new BigDecimal("1.8"), b.a.a.a.a_2.d).setScale(2, 4).toString();
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
        return new f(result, 0);
    }
}
