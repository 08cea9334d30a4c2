/*
 * Vibrates the device once for the given number of milliseconds, using the system vibrator
 * service.
 */
package com.galvitor.talent.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

	public static void vibrate(Context context, long millis) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
	}
}
