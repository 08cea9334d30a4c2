package com.galvitor.talent.compat.actionbar.internal;

import android.app.Activity;

/**
 * The action bar of one screen, for the calls that only pass a resource.
 */
public class ActionBarController {

	private final Activity activity;

	public ActionBarController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sets the up indicator.
	 */
	public void setUpIndicator(int upIndicatorResId) {
		// The activity must have an action bar here, since getActionBar returns null otherwise.
		activity.getActionBar().setHomeAsUpIndicator(upIndicatorResId);
	}
}
