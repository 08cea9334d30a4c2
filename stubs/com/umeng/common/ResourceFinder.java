// Stand-in for the Umeng SDK's resource lookup: finds the app's resources by name.
package com.umeng.common;

import android.content.Context;

public class ResourceFinder {

	private final Context context;

	private ResourceFinder(Context context) {
		this.context = context;
	}

	public static ResourceFinder get(Context context) {
		return new ResourceFinder(context);
	}

	public int layout(String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public int id(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
