/*
 * Forwards every text change in the owning fragment's search field to its filterItems method. It
 * passes the field's whole current text, not the changed range. The before and after callbacks do
 * nothing.
 */
package com.galvitor.talent.application.dashboard.view;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {

	final DashBoardMenuFragment owner;

	TextChangeWatcher(DashBoardMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.filterItems(owner.searchEdit.getText()
				.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
