/*
 * Maps a resource name to its id within the app's own package, with one wrapper per resource type
 * over a single getIdentifier call. For example, findDrawable(context, "img_category_bmi") looks
 * up drawable/img_category_bmi.
 */
package com.galvitor.talent.util;

import android.content.Context;

/**
 * Resource ids looked up by name; 0 when there is none.
 */
public class ResourceLookup {

	public static int findId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int findColor(Context context, String name) {
		return find(context, name, "color");
	}

	public static int findDrawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int findRaw(Context context, String name) {
		return find(context, name, "raw");
	}

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
