package com.galvitor.talent.calc.touch.formula;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

import b.a.a.b.c;
import b.a.a.b.e;
import b.a.a.b.f;

/**
 * 安培力 F=B*I*L*sinθ
 * 其中 B为匀强磁场的磁感应强度（T） F为安培力（N） I为导体的电流（A） L为导体的当前长度（M） θ为电流与磁场的夹角
 */
public class AmpereForce implements b.a.a.b.a_2 {
    @Override
    public String a() {
        return "安培力F";
    }

    @Override
    public f a(b.a.a.f evaluator, String arguments) throws b.a.a.b.c {
        // Arguments come back as Doubles here, not Strings; a wrong count throws.
        ArrayList args = e.b(arguments, ',');
        if (args.size() != 4) {
            throw new c("Four numeric arguments are required.");
        }
        Double result;
        try {
            // Arguments are B, I, L and the angle in degrees. The sine is rounded half-up to 13
            // significant digits before multiplying. For example, 1, 2, 3 and 30 give sin 0.5, so
            // the result is 3.0.
            result = new Double(((Double) args.get(0)).doubleValue() * ((Double) args.get(1)).doubleValue() * ((Double) args.get(2)).doubleValue() * new BigDecimal(Math.sin(Math.toRadians(((Double) args.get(3)).doubleValue())), new MathContext(13, RoundingMode.HALF_UP)).doubleValue());
        } catch (Exception e) {
            throw new c("Four numeric arguments are required.", e);
        }
        return new f(result.toString(), 0);
    }
}
