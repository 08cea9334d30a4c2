package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 列氏度to兰氏度
 */
public class ReaumurToRankine implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "列氏度to兰氏度";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        // Rankine is Réaumur times 2.25 plus 491.67, rounded half-up to two places. For example,
        // 80 gives 671.67 and 0 gives 491.67.
        String result;
        ArrayList args = e.c(arguments, ',');
        if (args.size() != 1) {
            throw new c("One numeric arguments are required.");
        }
        try {
            // Any parse or arithmetic failure, such as non-numeric text, is rethrown as c.
            result = new BigDecimal((String) args.get(0)).multiply(new BigDecimal("2.25")).add(new BigDecimal("491.67")).setScale(2, 4).toString();
        } catch (Exception e) {
            throw new c("Calc Excepion.", e);
        }
        return new f(result, 0);
    }
}
