package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Formula that takes two comma-separated decimal arguments and returns their exact product, so
 * "3,2.5" gives "7.5".
 */
public class HorizontalDisplacement implements b.a.a.b.a_2 {

    @Override
    public String a() {
        return "平抛运动水平方向位移";
    }

    @Override
    public b.a.a.b.f a(final b.a.a.f context, final String arguments) throws b.a.a.b.c {
        final ArrayList<String> args = b.a.a.b.e.c(arguments, ',');
        if (args.size() != 2) {
            throw new b.a.a.b.c("Two numeric arguments are required.");
        }
        BigDecimal ret = null;
        try {
            // Any parse failure, for example a blank or non-numeric argument, is rethrown as the
            // declared checked exception.
            ret = new BigDecimal(args.get(0)).multiply(new BigDecimal(args.get(1)));
        }
        catch (Exception e) {
            throw new b.a.a.b.c("Calc exception.", e);
        }
        return new b.a.a.b.f(ret.toString(), 0);
    }
}
