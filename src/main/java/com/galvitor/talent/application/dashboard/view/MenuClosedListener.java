/*
 * Forwards the sliding menu's closed event to the fragment that MenuSwitchCallback switched in.
 */
package com.galvitor.talent.application.dashboard.view;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuClosedListener implements SlidingMenu.OnClosedListener {
	final MenuSwitchCallback owner;
	MenuClosedListener(MenuSwitchCallback owner) {
		this.owner=owner;
	}
	@Override
	public void onClosed() {
		owner.fragment.onMenuClosed();
	}
};
