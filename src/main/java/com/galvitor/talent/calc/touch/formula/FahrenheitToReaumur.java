package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FahrenheitToReaumur implements a_2 {

    @Override
    public String a() {
        return "华氏度to列氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Divides by 2.25 because 180 F degrees span 80 Ré. 212 gives 80.00. Rounding is
            // HALF_UP to 2 places.
            return new f(new BigDecimal((String) v.get(0)).subtract(new BigDecimal("32")).divide(new BigDecimal("2.25"), b.a.a.a.a_2.d).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
