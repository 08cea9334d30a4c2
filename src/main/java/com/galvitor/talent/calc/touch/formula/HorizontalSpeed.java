package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Formula that takes one decimal argument and returns it unchanged, normalised through BigDecimal.
 */
public class HorizontalSpeed implements b.a.a.b.a_2 {

    @Override
    public String a() {
        return "平抛运动水平方向速度";
    }

    @Override
    public b.a.a.b.f a(final b.a.a.f context, final String arguments) throws b.a.a.b.c {
        final ArrayList<String> args = b.a.a.b.e.c(arguments, ',');
        if (args.size() != 1) {
            throw new b.a.a.b.c("One numeric arguments are required.");
        }
        BigDecimal ret = null;
        try {
            // The value is parsed only so that non-numeric input fails here rather than being
            // passed through as text.
            ret = new BigDecimal(args.get(0));
        }
        catch (Exception e) {
            throw new b.a.a.b.c("One numeric arguments are required.", e);
        }
        // toString may use exponent notation, so "1E+3" stays "1E+3" rather than becoming "1000".
        return new b.a.a.b.f(ret.toString(), 0);
    }
}
