/*
 * Forwards the sliding menu's opened event to the fragment of the SwitchFragmentTask, reached
 * through the task that registered this listener.
 */
package com.galvitor.talent.application.dashboard.view;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class RegisteredOpenedListener implements SlidingMenu.OnOpenedListener {
		final ListenerRegistrationTask task;
		RegisteredOpenedListener(ListenerRegistrationTask task) {
			this.task=task;
		}

		@Override
		public void onOpened() {
			task.task.fragment.onMenuOpened();
		}
	};
