package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class KelvinToRankine implements a_2 {
    @Override
    public String a() {
        return "开尔文to兰氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Multiplies by 1.8 with no offset, since both scales start at absolute zero. 100
            // gives 180.00.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("1.8")).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
