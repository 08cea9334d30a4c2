// Stand-in for the Umeng share SDK's WeChat handler: registering only logs.
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.util.Log;

public class UMWXHandler {

	private final String appId;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId) {
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		Log.i("share", "WeChat handler " + appId + (toCircle ? " (Moments)" : ""));
	}
}
