/*
 * Passes every touch on the input area to the fragment's gesture detector and returns its result,
 * which decides whether the touch is consumed.
 */
package com.galvitor.talent.application.touch.view;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

	final TouchCalcFragment fragment;

	InputTouchListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.gestureDetector.onTouchEvent(event);
	}
}
