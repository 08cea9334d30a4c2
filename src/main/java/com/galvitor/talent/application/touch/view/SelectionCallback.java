/*
 * Action-mode callback for the result field of TouchCalcFragment that refuses every selection
 * action mode.
 */
package com.galvitor.talent.application.touch.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Overrides the selection menu of the result field: no system menu is shown.
 */
class SelectionCallback implements ActionMode.Callback {
	final TouchCalcFragment fragment;

	SelectionCallback(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false here makes Android cancel the action mode, so no copy or paste menu
		// appears.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
