/*
 * Receives share start and completion callbacks from the social sharing library and ignores both.
 * onStart and onComplete have empty bodies, so the media, result code and entity passed on
 * completion are discarded.
 */
package com.galvitor.talent.common.dialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享回调监听器，不处理回调结果
 */
class WeChatShareResultListener implements SocializeListeners.SnsPostListener {

    final ShareDialog host;

    WeChatShareResultListener(ShareDialog host) {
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
