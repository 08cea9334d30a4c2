/*
 * When called back, hides a delete button, description and divider reached from the
 * ResultDescriptionClickListener through two outer references, ignoring the callback arguments.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.base.callback.EvalHandle;

class HideResultViewsCallback implements EvalHandle {

	final ResultDescriptionClickListener host;

	HideResultViewsCallback(ResultDescriptionClickListener host) {
		this.host = host;
	}

	@Override
	public void onAction(int what, boolean authorized, Object result) {
		host.outer.outer.deleteText.setVisibility(View.GONE);
		host.outer.outer.desc.setVisibility(View.GONE);
		host.outer.outer.divider.setVisibility(View.GONE);
	}
}
