// Stand-in for the Umeng feedback SDK's agent: opening the feedback screen only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class a_2 {

	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}

	public void f() {
		Log.i("feedback", "open feedback from " + context.getClass().getSimpleName());
	}
}
