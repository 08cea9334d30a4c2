package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 重力做功  W=mgh
 * W重力做的功
 * m物体质量
 * h在重力方向上下降的距离
 */
public class GravityWork implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "重力做功";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // Builds m*9.8*h for the evaluator with g fixed at 9.8. For example, 1 and 5 give 49.
            result = evaluator.e(((String) args.get(0)) + "*9.8*" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
