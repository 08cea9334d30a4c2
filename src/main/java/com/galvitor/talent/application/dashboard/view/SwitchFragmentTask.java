/*
 * Runnable that makes a fragment the dashboard's content and replays a closed-then-opened menu
 * event on it. It then posts ListenerRegistrationTask to the sliding menu so listener setup
 * happens on a later pass of the UI queue.
 */
package com.galvitor.talent.application.dashboard.view;

import com.galvitor.talent.common.activity.slide.BaseSlideFragment;

class SwitchFragmentTask implements Runnable {

		final DashBoardActivity activity;
		final BaseSlideFragment fragment;
		SwitchFragmentTask(DashBoardActivity activity, BaseSlideFragment fragment) {
			this.activity=activity;
			this.fragment=fragment;
		}

		@Override
		public void run() {
			activity.contentFragment = fragment;
			fragment.onMenuClosed();
			fragment.onMenuOpened();
			activity.getSlidingMenu().post(
					new ListenerRegistrationTask(this));
		}
	};
