/*
 * One-shot callback that swaps the dashboard content once the sliding menu reports it is fully
 * open. It records the tag, replaces the content frame with the fragment, and installs closed and
 * opened forwarders to that fragment.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.puntek.calculator.R;

class MenuSwitchCallback implements SlidingMenu.OnAllOpenedListener {

	final DashBoardActivity activity;
	final String tag;
	final BaseSlideFragment fragment;

	MenuSwitchCallback(DashBoardActivity activity, String tag,
			BaseSlideFragment fragment) {
		this.activity = activity;
		this.tag = tag;
		this.fragment = fragment;
	}

	@Override
	public void onAllOpened() {
		activity.currentTag = tag;
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		if (fragment.getTitle() != null) {
		}
		activity.contentFragment = fragment;
		activity.getSlidingMenu().setOnClosedListener(new MenuClosedListener(this));
		activity.getSlidingMenu().setOnOpenedListener(new MenuOpenedListener(this));
		// Removing itself means the swap happens only once per registration.
		activity.getSlidingMenu().setOnAllOpenedListener(null);
	}

};
