/*
 * Turns a click on a row of one category's operator list into a selection on the owning dialog,
 * looking up the operator by its row position.
 */
package com.galvitor.talent.application.touch.view.pager;

import android.view.View;
import android.widget.AdapterView;

import com.galvitor.talent.calc.touch.op.OperatorCat;

class OperatorItemClickListener implements AdapterView.OnItemClickListener {
	final OperatorDialogFragment dialog;
	final OperatorCat category;

	OperatorItemClickListener(OperatorDialogFragment dialog, OperatorCat cat) {
		this.dialog = dialog;
		this.category = cat;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same operator list that this category's OperatorAdapter
		// displays.
		OperatorDialogFragment.dispatchOperatorSelected(dialog, category.getOperators().get(position));
	}

}
