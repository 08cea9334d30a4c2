package com.galvitor.talent.common.app;

import android.util.Log;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Share callback that only writes debug log lines on start and completion; it does not inspect the
 * result code.
 */
class ShareLogListener implements SnsPostListener {

	final ShareManager shareManager;
	
	ShareLogListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}
	
	@Override
	public void a() {
		Log.d("TEST", "onStart");
	}

	@Override
	public void a(g platform, int stCode, m entity) {
		Log.d("TEST", "onComplete");
	}
	
}
