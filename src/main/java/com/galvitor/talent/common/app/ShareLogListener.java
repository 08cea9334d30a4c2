/*
 * The default callback for ShareManager.shareToWeixin. It writes "onStart" and "onComplete" debug
 * lines under the tag "TEST" and does nothing with the callback arguments.
 */
package com.galvitor.talent.common.app;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareLogListener implements SnsPostListener {

	final ShareManager shareManager;
	
	ShareLogListener(ShareManager shareManager) {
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
