package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 电功率  P =UI（普适公式）
 */
public class ElectricPower implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "电功率";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            result = evaluator.e(((String) args.get(0)) + "*" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
