package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ReaumurToFahrenheit implements a_2 {

    @Override
    public String a() {
        return "列氏度to华氏度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Multiplies by 2.25, then adds 32. 80 gives 212.00.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("2.25")).add(new BigDecimal("32")).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
