package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ReaumurToCelsius implements a_2 {

    @Override
    public String a() {
        return "列氏度to摄氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // 1.25 is the inverse of 0.8, so 80 gives 100.00 when fixed at 2 places.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("1.25")).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
