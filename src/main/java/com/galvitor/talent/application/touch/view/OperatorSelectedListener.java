/*
 * Handles a function or constant chosen in the operator dialog. It closes the dialog, logs the
 * choice's label according to the dialog mode, feeds the operator's kind to the fragment as if
 * that button were pressed, and returns the pager to the normal page.
 */
package com.galvitor.talent.application.touch.view;

import android.support.v4.app.DialogFragment;

import com.galvitor.talent.application.touch.view.pager.OperatorDialogFragment;
import com.galvitor.talent.calc.touch.op.IOperator;
import com.galvitor.talent.common.app.AnalyticsManager;

class OperatorSelectedListener implements OperatorDialogFragment.OnOperatorSelectedListener {

	final TouchCalcFragment fragment;
	final int mode;

	OperatorSelectedListener(TouchCalcFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void onOperatorSelected(DialogFragment dialog, IOperator op) {
		dialog.dismiss();

		switch (mode) {
		
		case TouchCalcFragment.DIALOG_FUNCTIONS:
			AnalyticsManager.getInstance().logSelectFunction(op.getLabel());
			break;
			
		case TouchCalcFragment.DIALOG_CONSTANTS:
			AnalyticsManager.getInstance().logSelectConstant(op.getLabel());
			break;

		// Other modes log nothing but still dispatch the operator.
		default:
			break;
			
		}

		fragment.dispatchButtonId(op.getKind());
		fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_NORMAL);
	}
}
