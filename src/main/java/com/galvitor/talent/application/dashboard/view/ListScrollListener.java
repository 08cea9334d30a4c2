/*
 * Hides the "more calculators" tip once the dashboard menu list starts to scroll, and records that
 * in AppPreferences. It reads and changes the fragment's moreTipView directly.
 */
package com.galvitor.talent.application.dashboard.view;

import android.view.View;
import android.widget.AbsListView;

import com.galvitor.talent.common.app.AppPreferences;

/**
 * Hides the "more calculators" tip for good once the user scrolls the menu.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final DashBoardMenuFragment fragment;

	ListScrollListener(DashBoardMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle means a scroll has begun. Checking visibility first means the
		// preference is written once per shown tip.
		if (scrollState != SCROLL_STATE_IDLE && fragment.moreTipView.getVisibility() == View.VISIBLE) {
			fragment.moreTipView.setVisibility(View.GONE);
			AppPreferences.markShowMoreCalcTipShown();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
