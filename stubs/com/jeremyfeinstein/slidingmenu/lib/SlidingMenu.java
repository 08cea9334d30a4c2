/*
 * A stand-in for the SlidingMenu library (not served), with only the members this app calls.
 * It holds the screen content; sliding stays off (the menu is its own screen), so showing the
 * content just runs the pending listeners.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private b_2 allOpenedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setSlidingEnabled(boolean enabled) {
	}

	public void setTouchModeAbove(int mode) {
	}

	/**
	 * Shows the content: the pending callback runs, then the closed listener.
	 */
	public void d() {
		if (allOpenedListener != null) {
			allOpenedListener.a();
		}
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	public void setOnAllOpenedListener(b_2 listener) {
		allOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/**
	 * The menu never opens here, so this listener is never due.
	 */
	public void setOnOpenedListener(OnOpenedListener listener) {
	}

	public interface b_2 {
		void a();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public interface OnOpenedListener {
		void onOpened();
	}
}
