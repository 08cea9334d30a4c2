package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 电功  W=UIt（普适公式）
 */
public class ElectricWork implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "电功";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 3) {
            throw new c("Three numeric arguments are required.");
        }
        String result;
        try {
            // Builds U*I*t as evaluator text, so any argument failure comes back as c. For
            // example, 2, 3 and 4 give 24.
            result = evaluator.e(((String) args.get(0)) + "*" + ((String) args.get(1)) + "*" + ((String) args.get(2)));
        } catch (Exception e) {
            throw new c("Three numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
