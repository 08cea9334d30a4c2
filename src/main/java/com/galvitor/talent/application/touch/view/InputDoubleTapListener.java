/*
 * A double tap on the input area calls the fragment's onPaneIdle and returns true, so the gesture
 * detector reports it as handled.
 */
package com.galvitor.talent.application.touch.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class InputDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final TouchCalcFragment fragment;

	InputDoubleTapListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		fragment.onPaneIdle();
		return true;
	}
}
