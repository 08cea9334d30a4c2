package com.galvitor.talent.calc.touch.formula;

import b.a.a.b.a_2;
import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Impulse implements a_2 {
    @Override
    public String a() {
        return "冲量";
    }

    @Override
    public f a(b.a.a.f context, String arguments) throws c {
        // This expects exactly two decimal-string arguments, and their product is exact.
        ArrayList v = e.c(arguments, ',');
        if (v.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // Order does not matter, for example 5 and 0.2 give 1.0. BigDecimal keeps the combined
            // scale.
            return new f(new BigDecimal((String) v.get(0)).multiply(new BigDecimal((String) v.get(1))).toString(), 0);
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
    }
}
