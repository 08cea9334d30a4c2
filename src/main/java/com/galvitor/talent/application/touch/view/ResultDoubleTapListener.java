/*
 * A double tap on the result area calls the fragment's onPaneIdle and returns true, so the gesture
 * detector reports it as handled.
 */
package com.galvitor.talent.application.touch.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ResultDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final TouchCalcFragment fragment;

	ResultDoubleTapListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		fragment.onPaneIdle();
		return true;
	}
}
