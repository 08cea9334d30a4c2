package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.base.callback.EvalHandle;

class HideResultViewsCallback implements EvalHandle {

	final ResultDescriptionClickListener host;

	HideResultViewsCallback(ResultDescriptionClickListener host) {
		this.host = host;
	}

	@Override
	public void handle(int what, boolean authorized, Object result) {
		// Hides the three views held by the outer listener once the label is cleared.
		host.outer.parent.nameView.setVisibility(View.GONE);
		host.outer.parent.resultView.setVisibility(View.GONE);
		host.outer.parent.container.setVisibility(View.GONE);
	}
}
