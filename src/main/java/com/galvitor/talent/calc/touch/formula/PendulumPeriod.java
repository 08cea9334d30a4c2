package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 单摆周期  T=2π√(L/g)
 * L摆绳长度
 * g 重力加速度
 */
public class PendulumPeriod implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "单摆周期";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        BigDecimal result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // Arguments are L then g. The square root is taken in double precision, so the result
            // carries double accuracy despite BigDecimal. For example, L equal to g gives 2π,
            // about 6.2832.
            result = new BigDecimal(Math.sqrt(new BigDecimal((String) args.get(0)).divide(new BigDecimal((String) args.get(1)), b.a.a.a.a_2.d).doubleValue()), b.a.a.a.a_2.d).multiply(new BigDecimal("2")).multiply(new BigDecimal(Math.PI));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
