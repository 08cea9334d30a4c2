package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 竖直上抛运动末速度 v=v0-g*t
 * t 时间
 * v0 初速度
 * g 重力加速度
 */
public class VerticalThrowFinalVelocity implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "竖直上抛运动末速度";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        BigDecimal result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // Arguments are v0 then t, with g fixed at 9.8. The arithmetic is exact, with no
            // division or rounding. For example, 20 and 1 give 10.2, and a negative result means
            // moving downward.
            result = new BigDecimal((String) args.get(0)).subtract(new BigDecimal((String) args.get(1)).multiply(new BigDecimal("9.8")));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
