/*
 * Acts on the clear-all-history dialog. Only button code 3 wipes every stored evaluation through
 * TouchCalcHistoryManager, empties the on-screen history rows and logs the success; any other code
 * just closes the dialog.
 */
package com.galvitor.talent.application.touch.view;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.database.EvalHistoryDao;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class ClearAllHistoryConfirmListener implements CommonInputDialog.OnInputListener {

	final TouchCalcFragment fragment;

	ClearAllHistoryConfirmListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(DialogFragment dialog, String input, int buttonCode) {
		dialog.dismiss();
		switch (buttonCode) {

		case 3:
			TouchCalcHistoryManager.getInstance().clearAllOperators();
			fragment.historyLayout.removeAllViews();
			// When the sticky list is on screen, its adapter is given a fresh list loaded from the
			// database, so it stops showing the removed entries.
			if (fragment.stickyList.getVisibility() == View.VISIBLE) {
				fragment.historyItems = EvalHistoryDao.getInstance()
						.getEvalListBeforeToday();
				fragment.historyAdapter.setItems(fragment.historyItems);
			}
			AnalyticsManager.getInstance().logClearAllHistorySuccess();
			break;

		default:
			break;
		}
	}
}
