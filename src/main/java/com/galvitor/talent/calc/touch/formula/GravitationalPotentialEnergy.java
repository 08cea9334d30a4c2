package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 重力势能  Ep = mgh
 * m——物体的质量
 * h——物体(或物体的质心)相对于参考平面的高度
 */
public class GravitationalPotentialEnergy implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "重力势能";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // Arguments are m then h, with g fixed at 9.8 in the text. For example, 2 and 10 give
            // 2*9.8*10 = 196.
            result = evaluator.e(((String) args.get(0)) + "*9.8*" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
