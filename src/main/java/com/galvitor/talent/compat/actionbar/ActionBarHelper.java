package com.galvitor.talent.compat.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.galvitor.talent.compat.actionbar.internal.ActionBarController;

/**
 * Sets up the action bar of a screen: its title and an up button with the given indicator.
 */
public class ActionBarHelper {

	public static void apply(ActionBarController controller, Activity activity, Drawable upIndicator, int titleResId) {
		// The activity's theme must provide an action bar, since getActionBar returns null
		// otherwise.
		ActionBar actionBar = activity.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(upIndicator);
		// titleResId must be a string resource.
		activity.setTitle(titleResId);
	}
}
