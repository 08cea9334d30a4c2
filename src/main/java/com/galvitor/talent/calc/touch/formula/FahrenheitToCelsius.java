package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FahrenheitToCelsius implements a_2 {

    @Override
    public String a() {
        return "华氏度to摄氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // The division uses the shared math context, and the result is then rounded to 2
            // places with HALF_UP (mode 4). 212 gives 100.00, and 0 gives -17.78.
            return new f(new BigDecimal((String) v.get(0)).subtract(new BigDecimal("32")).divide(new BigDecimal("1.8"), b.a.a.a.a_2.d).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
