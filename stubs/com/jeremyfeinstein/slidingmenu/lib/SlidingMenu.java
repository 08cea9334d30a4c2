/*
 * A stand-in for the SlidingMenu library (not served), with only the members this app calls.
 * It holds the screen content; sliding stays off (the menu is its own screen), so showing the
 * content just runs the pending listeners.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private OnAllOpenedListener allOpenedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Ignored in this stub; the SlidingMenu library's version turns menu dragging on or off.
	 */
	public void setSlidingEnabled(boolean enabled) {
	}

	public void setTouchModeAbove(int mode) {
	}

	/**
	 * Shows the content: the pending callback runs, then the closed listener.
	 */
	public void showContent() {
		if (allOpenedListener != null) {
			allOpenedListener.onAllOpened();
		}
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	public void setOnAllOpenedListener(OnAllOpenedListener listener) {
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

	public interface OnAllOpenedListener {
		void onAllOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public interface OnOpenedListener {
		void onOpened();
	}
}
