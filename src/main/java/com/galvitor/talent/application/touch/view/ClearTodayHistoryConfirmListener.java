/*
 * Acts on the clear-today dialog. For button code 3 it logs the success, deletes today's
 * evaluations from the database and from the manager's in-memory list, and removes the history
 * rows from the layout; other codes only dismiss.
 */
package com.galvitor.talent.application.touch.view;

import android.support.v4.app.DialogFragment;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class ClearTodayHistoryConfirmListener implements CommonInputDialog.OnInputListener {

	final TouchCalcFragment fragment;

	ClearTodayHistoryConfirmListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(DialogFragment dialog, String input, int buttonCode) {
		dialog.dismiss();
		switch (buttonCode) {
		
		case 3:
			AnalyticsManager.getInstance().logClearDayHistorySuccess();
			TouchCalcHistoryManager.getInstance().clearOperators();
			fragment.historyLayout.removeAllViews();
			break;

		default:
			break;
		}
	}
}
