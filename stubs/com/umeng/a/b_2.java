// Stand-in for the Umeng analytics SDK's event agent: keeps each event in memory and logs it.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class b_2 {

	private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	public static void c(Context context, String eventId) {
		a(context, eventId, null);
	}

	public static void a(Context context, String eventId, Map<String, String> attributes) {
		String event = attributes == null ? eventId : eventId + " " + attributes;
		EVENTS.add(event);
		Log.i("analytics", event);
	}

	/** Events sent so far, oldest first: "id", or "id {key=value}" with attributes. */
	public static List<String> events() {
		return EVENTS;
	}
}
