package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CelsiusToReaumur implements a_2 {

    @Override
    public String a() {
        return "摄氏度to列氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Réaumur = C * 0.8, so 100 gives 80.0. The scale grows by one digit.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("0.8")).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
