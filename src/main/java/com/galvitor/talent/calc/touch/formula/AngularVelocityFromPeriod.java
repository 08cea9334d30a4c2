package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.util.ArrayList;

public class AngularVelocityFromPeriod implements a_2 {
    @Override
    public String a() {
        return "角速度";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // This expects one argument that arrives as a Double.
        ArrayList v = e.b(arguments, ',');
        if (v.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // 2 * PI / period
            return new f(new Double(6.283185307179586d / ((Double) v.get(0)).doubleValue()).toString(), 0);
        } catch (Exception e) {
            throw new c("角速度计算错误.", e);
        }
    }
}
