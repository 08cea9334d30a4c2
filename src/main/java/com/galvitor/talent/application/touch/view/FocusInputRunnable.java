/*
 * Gives the input field focus and shows its cursor when run.
 */
package com.galvitor.talent.application.touch.view;

class FocusInputRunnable implements Runnable {

	final TouchCalcFragment fragment;

	FocusInputRunnable(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.resultEdit.requestFocus();
		fragment.resultEdit.setCursorVisible(true);
	}
}
