package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 功率  P =W/t
 * 反映做功的快慢，而不表示做功的多少  功率大的机器做功不一定多，但速度一定快
 * P——功率，常用单位为瓦（w）
 * W——功，常用单位有焦（j）、千瓦时（kw·h）
 * t——做功所用的时间，常用单位为：秒（s）、小时（h）
 */
public class Power implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "功率";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws c {
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 2) {
            throw new c("Two numeric arguments are required.");
        }
        String result;
        try {
            // The arguments are joined as W/t without parentheses, and division by zero is left to
            // the evaluator. For example, 100 and 4 give 25.
            result = evaluator.e(((String) args.get(0)) + "/" + ((String) args.get(1)));
        } catch (Exception e) {
            throw new c("Two numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
