/*
 * Bridges the adapter's own item-click callback to the menu fragment, so a tapped item goes
 * through the same handleItemClick path as the list's other selections.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.application.dashboard.view.adapter.DashboardMenuAdapter;
import com.galvitor.talent.common.view.adapter.ImageTextItem;

class MenuItemClickCallback implements DashboardMenuAdapter.OnItemClickListener {
	final DashBoardMenuFragment fragment;

	MenuItemClickCallback(DashBoardMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(ImageTextItem item) {
		fragment.handleItemClick(item);
	}
}
