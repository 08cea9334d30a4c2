package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 电路电流 I=U/R（欧姆定律）
 */
public class CircuitCurrent implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "电路电流";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // The arguments are joined as evaluator text, U/R, without parentheses. For example,
            // 12 and 4 give 12/4.
            result = evaluator.e(((String) args.get(0)) + "/" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
