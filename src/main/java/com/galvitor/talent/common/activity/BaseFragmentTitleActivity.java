package com.galvitor.talent.common.activity;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * BaseFragmentActivity with the title in the action bar and its up button going back.
 */
public abstract class BaseFragmentTitleActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs a theme with an action bar; without one getActionBar() returns null.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up simply finishes this screen; no parent activity is started.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
