package com.galvitor.talent.common.app;

import android.util.Log;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Same behaviour as ShareLogListener, used as the default for WeChat Moments shares.
 */
class ShareLogListenerBackup implements SnsPostListener {

	final ShareManager shareManager;
	
	ShareLogListenerBackup(ShareManager shareManager) {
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
