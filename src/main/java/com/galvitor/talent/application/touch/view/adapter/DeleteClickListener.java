/*
 * Click handler for a single history row's delete text; it passes that row's fixed position to the
 * adapter's delete listener, but only when one is set.
 */
package com.galvitor.talent.application.touch.view.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final HistoryAdapter adapter;
	final int position;

	DeleteClickListener(HistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.deleteListener != null) {
			adapter.deleteListener.onDelete(position);
		}
	}

}
