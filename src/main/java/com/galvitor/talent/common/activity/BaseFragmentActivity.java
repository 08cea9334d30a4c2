package com.galvitor.talent.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Screen that shows the one fragment made by createFragment.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null) {
			// Added into android.R.id.content with no tag.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
		}
	}

	/**
	 * Called only on a fresh start, never when the activity is restored.
	 */
	protected abstract Fragment createFragment();
}
