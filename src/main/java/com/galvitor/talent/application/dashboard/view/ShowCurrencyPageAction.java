/*
 * Item action that marks the exchange-rate entry as seen on first use, refreshes the action bar
 * every time, and switches the item's calculator fragment to its currency page.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.application.touch.view.TouchCalcFragment;
import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.view.adapter.ImageTextItem;

class ShowCurrencyPageAction implements ImageTextItem.ItemActionListener {
	final DashBoardActivity activity;
	final ImageTextItem item;

	ShowCurrencyPageAction(DashBoardActivity activity, ImageTextItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onAction() {
		if (!AppPreferences.isExchangeRateClicked()) {
			AppPreferences.setExchangeRateClicked(true);
			item.setNew(false);
		}
		activity.setupActionBar();

		// The item's action must be a TouchCalcFragment, or this cast throws.
		TouchCalcFragment fragment = (TouchCalcFragment) item.getAction();
		fragment.showCurrencyPage();
	}
}
