package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FahrenheitToRankine implements a_2 {

    @Override
    public String a() {
        return "华氏度to兰氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // The sum is exact, and the result is then fixed at 2 decimals. 32 gives 491.67.
            return new f(new BigDecimal((String) v.get(0)).add(new BigDecimal("459.67")).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
