// Stand-in for the Umeng share SDK's share service: a post is logged and reported as done (200) on the UI thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String text;
	private UMediaObject media;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setShareMedia(UMediaObject media) {
		this.media = media;
	}

	/**
	 * Only logs and reports status 200, unlike the Umeng SDK, which sends the share to the
	 * platform.
	 */
	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		Log.i("share", platform + ": " + text + " " + media);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, 200, new SocializeEntity());
			}
		});
	}
}
