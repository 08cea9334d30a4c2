/*
 * Click handler for the friend button: posts the content to the WeChat circle, then dismisses the
 * host dialog.
 */
package com.galvitor.talent.common.dialog;

import android.view.View;

class FriendShareClickListener implements View.OnClickListener {

    final ShareDialog host;

    FriendShareClickListener(ShareDialog host) {
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        this.host.shareToWeChatCircle();
        host.dismiss();
    }
}
