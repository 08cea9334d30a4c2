/*
 * Item action that, on first use only, stores the BMI-clicked preference and clears the item's new
 * marker; it then refreshes the dashboard's action bar on every use.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.view.adapter.ImageTextItem;

class OptionToggleAction implements ImageTextItem.ItemActionListener {
	final DashBoardActivity activity;
	final ImageTextItem item;

	OptionToggleAction(DashBoardActivity activity, ImageTextItem item) {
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
