package com.galvitor.talent.common.app;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Share callback that ignores both start and completion, for shares where no feedback is wanted.
 */
class ShareSilentListener implements SnsPostListener {

	final ShareManager shareManager;
	
	ShareSilentListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}
	
	@Override
	public void a() {
	}

	@Override
	public void a(g platform, int stCode, m entity) {
	}
	
}
