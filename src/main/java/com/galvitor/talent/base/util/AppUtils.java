package com.galvitor.talent.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app by package name, or its store page.
 */
public class AppUtils {

	/**
	 * @return false when the app is not installed
	 */
	public static boolean openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		// NEW_TASK lets this start from a context that is not an activity, such as the
		// application.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	public static void downloadApp(Context context, String packageName) {
		// Needs an installed app that handles the market scheme; with none, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
