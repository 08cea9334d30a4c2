package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.TextView;

import com.galvitor.talent.calc.touch.model.Evaluation;

/**
 * Opens the clear-label dialog for one operator row and hides that row's views when it is
 * confirmed.
 */
class OperatorClickListener implements View.OnClickListener {

	final TouchCalcFragment fragment;
	final Evaluation operator;
	final TextView nameView;
	final TextView resultView;
	final View container;

	OperatorClickListener(TouchCalcFragment fragment, Evaluation operator,
			final TextView nameView, final TextView resultView, final View container) {
		this.fragment = fragment;
		this.operator = operator;
		this.nameView = nameView;
		this.resultView = resultView;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Passes a callback so the row's views are hidden only after the dialog confirms.
		fragment.confirmDeleteDesc(operator, new HideOperatorViewsCallback(this));
	}
}
