/*
 * Confirms removal of an evaluation's description. On button code 3 it blanks the label, saves the
 * evaluation through TouchCalcHistoryManager and, when a callback was given, calls it so the
 * display can update; the evaluation itself stays stored.
 */
package com.galvitor.talent.application.touch.view;

import android.support.v4.app.DialogFragment;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.base.callback.EvalHandle;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class DeleteItemConfirmListener implements CommonInputDialog.OnInputListener {

	final TouchCalcFragment fragment;
	final Evaluation operator;
	final EvalHandle callback;

	DeleteItemConfirmListener(TouchCalcFragment fragment,
			Evaluation operator, EvalHandle callback) {
		this.fragment = fragment;
		this.operator = operator;
		this.callback = callback;
	}

	@Override
	public void onResult(DialogFragment dialog, String input, int buttonCode) {
		dialog.dismiss();
		switch (buttonCode) {

		case 3:
			operator.setLabel("");
			TouchCalcHistoryManager.getInstance().updateOperator(operator);

			// update display
			if (callback != null) {
				// The arguments are fixed: what 0, authorized true and no result.
				callback.onAction(0, true, null);
			}
			break;

		default:
			break;
		}
	}
}
