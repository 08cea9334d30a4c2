// Stand-in for the Umeng SDK's logger: writes to android.util.Log.
package com.umeng.common;

public class Log {

	public static void error(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	public static void error(String tag, String message, Exception e) {
		android.util.Log.e(tag, message, e);
	}

	public static void info(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void info(String tag, String message, Exception e) {
		android.util.Log.i(tag, message, e);
	}
}
