/*
 * When called back, hides the delete button, description text and divider that an
 * OperatorClickListener captured for its row, ignoring the callback arguments.
 */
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
		host.deleteText.setVisibility(View.GONE);
		host.descText.setVisibility(View.GONE);
		host.divider.setVisibility(View.GONE);
	}
}
