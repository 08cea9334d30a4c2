package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.base.callback.EvalHandle;

class HideOperatorViewsCallback implements EvalHandle {

	final OperatorClickListener host;

	HideOperatorViewsCallback(OperatorClickListener host) {
		this.host = host;
	}

	@Override
	public void onAction(int what, boolean authorized, Object result) {
		// The row is only hidden, not removed from the layout.
		host.nameView.setVisibility(View.GONE);
		host.resultView.setVisibility(View.GONE);
		host.container.setVisibility(View.GONE);
	}
}
