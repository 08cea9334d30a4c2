/*
 * Lets an expression pass a formula template together with its values. The last comma-separated
 * argument is the template, and the earlier arguments fill its {{$0}}, {{$1}}… placeholders by
 * position. The filled text is then evaluated by the same jEval Evaluator that called the
 * function.
 */
package com.galvitor.talent.calc.touch.formula;

import java.util.ArrayList;

import com.galvitor.talent.util.StringUtils;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.function.Function;
import net.sourceforge.jeval.function.FunctionConstants;
import net.sourceforge.jeval.function.FunctionException;
import net.sourceforge.jeval.function.FunctionHelper;
import net.sourceforge.jeval.function.FunctionResult;

/**
 * 当前运算公式作公式运算 
 * 最后一个参数是公式模板, 其中的 {{$0}}, {{$1}} ... 依次用前面的参数替换后再求值
 */
public class FunctionCalc implements Function {

	@Override
	public String getName() {
		return "functioncalc";
	}

	@Override
	public FunctionResult execute(Evaluator evaluator, String arguments) throws FunctionException {
		ArrayList params = FunctionHelper.getStrings(arguments, ',');
		// At least one value plus the template are needed, so two arguments is the minimum.
		if (params.size() < 2) {
			throw new FunctionException("More than two numeric arguments are required.");
		}
		String value = null;
		try {
			String last = (String) params.get(params.size() - 1);//'{{$0}}-{{$1}}*(1-{{$2}})'
			// The two surrounding single quotes are stripped independently, so a template quoted
			// on just one side still loses that quote.
			if ( last.startsWith("'") ) {
				last = last.substring(1);
			}
			if ( last.endsWith("'") ) {
				last = last.substring(0, last.length()-1);
			}
			
			value = last;
			// Placeholders are filled in index order, and the closing braces keep {{$1}} from
			// matching inside {{$10}}. A value that itself contains a later placeholder is
			// substituted again on a later pass.
			for (int i = 0; i < (params.size() - 1); i++) {
				value = StringUtils.replaceAll(value, "{{$" + i + "}}", (String)params.get(i) );
			}
			
			// For example, "5,2,0.5,'{{$0}}-{{$1}}*(1-{{$2}})'" becomes "5-2*(1-0.5)", which
			// evaluates to 4.0. Any substitution or evaluation failure is rethrown as "Calc
			// Excepion.".
			value = evaluator.evaluate(value);//计算求值
		} catch (Exception e) {
			throw new FunctionException("Calc Excepion.", e);
		}
		return new FunctionResult(value.toString(), FunctionConstants.FUNCTION_RESULT_TYPE_NUMERIC);
	}

}
