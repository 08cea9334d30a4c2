/*
 * Applies the currency chosen on the currency wheel to the input field, then returns the pager to
 * the normal page.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.touch.ExpressionEvaluator;
import com.puntek.calculator.R;

class CurrencyConvertClickListener implements android.view.View.OnClickListener {

	final TouchCalcFragment fragment;

	CurrencyConvertClickListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// A tap right after an evaluation clears the result field before the conversion.
		if (fragment.justEvaluated) {
			fragment.resultEdit.setText("");
		}

		fragment.justEvaluated = false;

		// The current text, shown result and selection bounds are pushed onto the undo stack
		// first, so the conversion can be undone; the revert button skips this.
		if (v.getId() != R.id.button_revert) {
			TouchCalcHistoryManager.getInstance().recordCalculation(
					fragment.resultEdit.getText().toString(),
					fragment.resultText.getText().toString(),
					fragment.resultEdit.getSelectionStart(),
					fragment.resultEdit.getSelectionEnd());
		}

		fragment.evalResult = ExpressionEvaluator.getInstance().applyCurrency(
				fragment.currencyWheel.getCurrencySign(),
				fragment.currencyWheel.getCurrencyRoe(),
				fragment.inputEdit);
		// The converted result is shown only when it has text and the input field is the result
		// field.
		if (!StringUtils.isEmpty(fragment.evalResult.getText())
				&& (fragment.inputEdit.getId() == fragment.resultEdit
						.getId())) {
			fragment.showEvalResult(fragment.evalResult);
		}

		fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_NORMAL);
	}
}
