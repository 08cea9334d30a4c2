package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 波速  v=λ/T=λf
 * λ：波长，指振动一周期在波的传播方向上传递的距离。波长等于横波相邻的波峰之间或纵波相邻的密部中心之间的距离
 * f：波的频率
 */
public class WaveSpeed implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "波速";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        BigDecimal result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        try {
            // Arguments are λ and f, multiplied exactly. For example, 2 and 5 give 10.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
