/*
 * A share callback whose onStart and onComplete are empty. ShareManager.shareToWeibo uses it, so a
 * Weibo post runs with no reaction to its start or its result.
 */
package com.galvitor.talent.common.app;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareSilentListener implements SnsPostListener {

	final ShareManager shareManager;
	
	ShareSilentListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
	}
	
}
