package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.util.ArrayList;

public class Acceleration implements a_2 {
    @Override
    public String a() {
        return "加速度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // The list items are cast to Double, so any non-Double entry ends up in the catch.
        ArrayList v = e.b(arguments, ',');
        if (v.size() != 3) {
            throw new c("Three numeric arguments are required.");
        }
        try {
            // Computes (v0 - v1) / v2 on doubles, for example (10 - 4) / 2 = 3.0. A zero divisor
            // gives Infinity or NaN rather than an exception.
            return new f(new Double((((Double) v.get(0)).doubleValue() - ((Double) v.get(1)).doubleValue()) / ((Double) v.get(2)).doubleValue()).toString(), 0);
        } catch (Exception e) {
            throw new c("Three numeric arguments are required.", e);
        }
    }
}
