/*
 * Item action that switches the item's TouchCalcFragment to its unit page, without touching
 * preferences or the action bar; any other fragment type makes the cast throw.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.application.touch.view.TouchCalcFragment;
import com.galvitor.talent.common.view.adapter.ImageTextItem;

class ShowUnitPageAction implements ImageTextItem.ItemActionListener {
	final DashBoardActivity activity;
	final ImageTextItem item;

	ShowUnitPageAction(DashBoardActivity activity, ImageTextItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onAction() {
		TouchCalcFragment fragment = (TouchCalcFragment) item.getAction();
		fragment.showUnitPage();
	}
}
