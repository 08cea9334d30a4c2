package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 电热  Q=I^2Rt（焦耳定律）
 */
public class ElectricHeat implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "电热";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 3) {
            throw new c("Three numeric arguments are required.");
        }
        String result;
        try {
            // Builds sqr(I)*R*t for the evaluator, so the current is squared first. For example,
            // 2, 3 and 4 give 4*3*4 = 48.
            result = evaluator.e("sqr(" + ((String) args.get(0)) + ")*" + ((String) args.get(1)) + "*" + ((String) args.get(2)));
        } catch (Exception e) {
            throw new c("Three numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
