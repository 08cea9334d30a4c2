// Stand-in for the Umeng share SDK's WeChat handler: registering only logs.
package com.umeng.socialize.weixin.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

	private final String appId;
	private boolean toCircle;

	public a_2(Context context, String appId) {
		this.appId = appId;
	}

	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void e() {
		Log.i("share", "WeChat handler " + appId + (toCircle ? " (Moments)" : ""));
	}
}
