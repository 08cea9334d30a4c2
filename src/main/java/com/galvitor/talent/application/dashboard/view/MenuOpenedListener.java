/*
 * Forwards the sliding menu's opened event to the fragment that MenuSwitchCallback switched in.
 */
package com.galvitor.talent.application.dashboard.view;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final MenuSwitchCallback owner;
	MenuOpenedListener(MenuSwitchCallback owner) {
		this.owner=owner;
	}
	@Override
	public void onOpened() {
		owner.fragment.onMenuOpened();
	}
};
