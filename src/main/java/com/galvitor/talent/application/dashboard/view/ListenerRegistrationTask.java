/*
 * Second step of SwitchFragmentTask, run later from the sliding menu's message queue: it sets the
 * dashboard's content fragment and installs closed and opened listeners that forward to that
 * fragment.
 */
package com.galvitor.talent.application.dashboard.view;

class ListenerRegistrationTask implements Runnable {
			final SwitchFragmentTask task;
			ListenerRegistrationTask(SwitchFragmentTask task) {
				this.task=task;
			}
			@Override
			public void run() {
				task.activity.contentFragment = task.fragment;
				task.activity.getSlidingMenu().setOnClosedListener(new RegisteredClosedListener(this));
				task.activity.getSlidingMenu().setOnOpenedListener(new RegisteredOpenedListener(this));
			}
		};
