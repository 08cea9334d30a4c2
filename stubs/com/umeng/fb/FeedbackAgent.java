// Stand-in for the Umeng feedback SDK's agent: opening the feedback screen only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i("feedback", "open feedback from " + context.getClass().getSimpleName());
	}
}
