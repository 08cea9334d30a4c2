/*
 * Plays the operator feedback for the stored view's id when run, using the fragment's activity as
 * it is at that time.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.calc.touch.ExpressionEvaluator;

class ShowPopupRunnable implements Runnable {

	final TouchCalcFragment fragment;
	final View view;

	ShowPopupRunnable(TouchCalcFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		ExpressionEvaluator.getInstance()
				.playOperatorFeedback(fragment.getActivity(), view.getId());
	}
}
