/*
 * Forwards the sliding menu's closed event to the fragment of the SwitchFragmentTask, reached
 * through the task that registered this listener.
 */
package com.galvitor.talent.application.dashboard.view;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class RegisteredClosedListener implements SlidingMenu.OnClosedListener {
		final ListenerRegistrationTask task;
		RegisteredClosedListener(ListenerRegistrationTask task) {
			this.task=task;
		}
		@Override
		public void onClosed() {
			task.task.fragment.onMenuClosed();
		}
	};
