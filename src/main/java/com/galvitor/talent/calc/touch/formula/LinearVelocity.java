package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.util.ArrayList;

public class LinearVelocity implements a_2 {
    @Override
    public String a() {
        return "线速度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // The arguments are cast to Double, and their order is radius first, then period.
        ArrayList v = e.b(arguments, ',');
        if (v.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // radius * 2 * PI / period
            return new f(new Double((((Double) v.get(0)).doubleValue() * 6.283185307179586d) / ((Double) v.get(1)).doubleValue()).toString(), 0);
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
    }
}
