/*
 * Forwards touches on the input field to the field itself so the cursor moves, shows the cursor
 * and saves its start position to TouchCalcHistoryManager. The scroll gesture detector then
 * decides whether the touch is consumed.
 */
package com.galvitor.talent.application.touch.view;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;

class EditTextTouchListener implements View.OnTouchListener {

	final TouchCalcFragment fragment;

	EditTextTouchListener(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int inputType = 0;
		// On API 10 and lower, the input type is cleared during the touch and restored afterwards,
		// so the field handles the touch with no input type set.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			inputType = fragment.resultEdit.getInputType();
			fragment.resultEdit.setInputType(InputType.TYPE_NULL);
		}
		fragment.resultEdit.onTouchEvent(event);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			fragment.resultEdit.setInputType(inputType);
		}
		fragment.resultEdit.setCursorVisible(true);
		// Saves the cursor position as the selection, so it can be restored on the next load.
		TouchCalcHistoryManager.getInstance().setSelection(fragment.resultEdit.getSelectionStart());
		return fragment.scrollGestureDetector.onTouchEvent(event);
	}
}
