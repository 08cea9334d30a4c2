package com.galvitor.talent.common.dialog;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Both callbacks are empty, so share results are ignored.
 */
class ShareResultListener implements SocializeListeners.SnsPostListener{
    final ShareDialog host;

    ShareResultListener(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void a(com.umeng.socialize.bean.g media, int statusCode, com.umeng.socialize.bean.m entity) {

    }

    @Override
    public void a() {

    }
}
