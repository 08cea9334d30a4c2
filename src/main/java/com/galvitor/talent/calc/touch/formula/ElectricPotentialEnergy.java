package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 电势能  E=qφ
 * E：带电体在某一点的电势能（J）
 * φ：该点处的电势值
 * q：电荷的电荷量，电荷量有正负，所以φ也有正负）
 */
public class ElectricPotentialEnergy implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "电势能";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // Builds q*φ for the evaluator, so signs pass through as typed. For example, -2 and 5
            // give -10.
            result = evaluator.e(((String) args.get(0)) + "*" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
