/*
 * A share callback used by ShareManager.shareToWeixinCircle. It only writes debug lines under the
 * tag "TEST" when a post starts and completes, and it ignores the platform, status code and
 * entity.
 */
package com.galvitor.talent.common.app;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class CircleShareLogListener implements SnsPostListener {

	final ShareManager shareManager;
	
	CircleShareLogListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}
	
	@Override
	public void onStart() {
		Log.d("TEST", "onStart");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		Log.d("TEST", "onComplete");
	}
	
}
