/*
 * Click handler for one menu item: it reads the adapter's listener when the click happens and
 * passes the item to it, doing nothing if no listener is set.
 */
package com.galvitor.talent.application.dashboard.view.adapter;

import android.view.View;

import com.galvitor.talent.common.view.adapter.ImageTextItem;

class ItemClickListener implements View.OnClickListener {

	final DashboardMenuAdapter adapter;
	final ImageTextItem item;

	ItemClickListener(final DashboardMenuAdapter adapter,
			final ImageTextItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(item);
		}
	}

}
