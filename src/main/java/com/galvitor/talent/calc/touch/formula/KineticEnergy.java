package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 动能  E= mv^2/2   v为参考系速度
 * m：物体的质量（Kg）
 * v：物体的瞬时速度（m/s）
 * E： 此时物体的动能（J）
 */
public class KineticEnergy implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "动能";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // Builds m*sqr(v)/2 as evaluator text, so v is squared before halving. For example, 2
            // and 3 give 2*9/2 = 9.
            result = evaluator.e(((String) args.get(0)) + "*sqr(" + ((String) args.get(1)) + ")/2");
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
