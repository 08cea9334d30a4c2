package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ReaumurToKelvin implements a_2 {

    @Override
    public String a() {
        return "列氏度to开尔文";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Converts to Celsius with 1.25, then adds 273.15. 0 gives 273.15.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("1.25")).add(new BigDecimal("273.15")).setScale(2, 4).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
    }
}
