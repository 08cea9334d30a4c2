package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProjectileVerticalVelocity implements a_2 {
    @Override
    public String a() {
        return "平抛运动竖直方向速度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // This expects exactly one argument, and it is parsed with BigDecimal.
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Computes g * t with g = 9.8, so t = 3 gives 29.4. The product is exact with no
            // rounding.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal("9.8")).toString(), 0);
        } catch (Exception e) {
            throw new c("Calc exception.", e);
        }
    }
}
