package com.galvitor.talent.common.dialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Same no-op callbacks as WeChatShareResultListener; the held dialog is never read.
 */
class ShareCompleteListener implements SocializeListeners.SnsPostListener {

	final ShareDialog host;
	
	/**
	 * A null host is accepted, since no method uses it.
	 */
	ShareCompleteListener(ShareDialog host)
	{
		this.host = host;
	}
	
	/**
	 * @see com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener#onStart()
	 */
	@Override
	public void onStart() {
	}

	/**
	 * @see com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener#onComplete(com.umeng.socialize.bean.SHARE_MEDIA, int, com.umeng.socialize.bean.SocializeEntity)
	 */
	@Override
	public void onComplete(SHARE_MEDIA media, int code, SocializeEntity entity) {
	}

}
