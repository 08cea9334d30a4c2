package com.galvitor.talent.common.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the events that the app hands to the analytics SDK, which would send them to its server.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

	/**
	 * Static and never cleared here, so it holds every event since the class loaded. Synchronized
	 * so adds from several threads are not lost.
	 */
	private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void onEvent(Context context, String eventId) {
		EVENTS.add(eventId);
	}

	@Implementation
	protected static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		EVENTS.add(eventId + " " + attributes);
	}

	/** Events sent so far, oldest first: "id", or "id {key=value}" with attributes. */
	public static List<String> events() {
		// This is the live list. Iterating it while events may still arrive needs a lock on the
		// list.
		return EVENTS;
	}
}
