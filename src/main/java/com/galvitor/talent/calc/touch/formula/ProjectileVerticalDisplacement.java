package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProjectileVerticalDisplacement implements a_2 {
    @Override
    public String a() {
        return "平抛运动竖直方向位移";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // The single argument is read as a decimal string, so text that does not parse ends up in
        // the catch.
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // g * t^2 / 2 with g = 9.8
            return new f(new BigDecimal((String) v.get(0)).pow(2).multiply(new BigDecimal("9.8")).divide(new BigDecimal("2"), b.a.a.a.a_2.d).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc Exception.", e);
        }
    }
}
