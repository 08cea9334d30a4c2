/*
 * Item action for a second menu entry: on first use only it stores the BMI-clicked preference and
 * clears the item's new marker, and every use then refreshes the action bar.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.view.adapter.ImageTextItem;

class OptionToggleAltAction implements ImageTextItem.ItemActionListener {
	final DashBoardActivity activity;
	final ImageTextItem item;

	OptionToggleAltAction(DashBoardActivity activity, ImageTextItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onAction() {
		if (!AppPreferences.isBmiClicked()) {
			AppPreferences.setBmiClicked(true);
			item.setNew(false);
		}
		activity.setupActionBar();
	}
}
