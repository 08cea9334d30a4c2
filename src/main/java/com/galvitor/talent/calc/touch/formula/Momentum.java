package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Momentum implements a_2 {
    @Override
    public String a() {
        return "动量";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // This expects exactly two decimal-string arguments, and their product is exact.
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // For example 2 and 3.5 give 7.0. The result scale is the sum of the input scales.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal((String) v.get(1))).toString(), 0);
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
    }
}
