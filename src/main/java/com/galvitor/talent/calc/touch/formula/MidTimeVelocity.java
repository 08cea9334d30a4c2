package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.util.ArrayList;

public class MidTimeVelocity implements a_2 {
    @Override
    public String a() {
        return "中间时刻速度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        ArrayList v = e.b(arguments, ',');
        if (v.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // Returns the mean of the two values, (v0 + v1) / 2, so 2 and 6 give 4.0.
            return new f(new Double((((Double) v.get(1)).doubleValue() + ((Double) v.get(0)).doubleValue()) / 2.0d).toString(), 0);
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
    }
}
