package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 竖直上抛运动往返时间 t2=2v0/g
 * v0 初速度
 * g 重力加速度，取9.8
 */
public class VerticalThrowRoundTripTime implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "竖直上抛运动往返时间";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        BigDecimal result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 1) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // The only argument is v0, with g fixed at 9.8. The result is not rounded to a fixed
            // scale. For example, 9.8 gives 2 and 4.9 gives 1.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal("2")).divide(new BigDecimal("9.8"), b.a.a.a.a_2.d);
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
