package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FahrenheitToKelvin implements a_2 {

    @Override
    public String a() {
        return "华氏度to开尔文";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // (F + 459.67) / 1.8 is divided before rescaling to avoid long expansions. 32 gives
            // 273.15.
            return new f(new BigDecimal((String) v.get(0)).add(new BigDecimal("459.67")).divide(new BigDecimal("1.8"), b.a.a.a.a_2.d).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
