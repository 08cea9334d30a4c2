package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 电场力做功  W=f*L
 * f为电场力大小
 * L为在电场力方向上的位移
 * W为电场力做的功
 */
public class ElectricFieldWork implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "电场力做功";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // The arguments are joined as evaluator text f*L without parentheses, so each may
            // itself be an expression. For example, 3 and 4 give 12.
            result = evaluator.e(((String) args.get(0)) + "*" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
