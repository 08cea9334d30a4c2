/*
 * Redraws the history list by calling notifyDataSetChanged on the fragment's history adapter,
 * ignoring all three callback arguments.
 */
package com.galvitor.talent.application.touch.view;

import com.galvitor.talent.base.callback.EvalHandle;

class AdapterRefreshCallback implements EvalHandle {

	final TouchCalcFragment fragment;

	AdapterRefreshCallback(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(int what, boolean authorized, Object result) {
		fragment.historyAdapter.notifyDataSetChanged();
	}
}
