/*
 * Handles a tap on a history row's delete control. It asks the fragment to confirm removing the
 * evaluation's description and passes a callback that hides this row's delete text, description
 * and divider. The three views are kept so that callback can reach them.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.TextView;

import com.galvitor.talent.calc.touch.model.Evaluation;

class OperatorClickListener implements View.OnClickListener {

	final TouchCalcFragment fragment;
	final Evaluation operator;
	final TextView deleteText;
	final TextView descText;
	final View divider;

	OperatorClickListener(TouchCalcFragment fragment, Evaluation operator,
			final TextView deleteText, final TextView descText, final View divider) {
		this.fragment = fragment;
		this.operator = operator;
		this.deleteText = deleteText;
		this.descText = descText;
		this.divider = divider;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDeleteDesc(operator, new HideOperatorViewsCallback(this));
	}
}
