/*
 * Post callback for the Sina share. Both onStart and onComplete are empty, so the outcome,
 * statusCode included, is not acted on.
 */
package com.galvitor.talent.common.dialog;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener{
    final ShareDialog host;

    ShareResultListener(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA media, int statusCode, com.umeng.socialize.bean.SocializeEntity entity) {

    }

    @Override
    public void onStart() {

    }
}
