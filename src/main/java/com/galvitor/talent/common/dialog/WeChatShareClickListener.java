/*
 * Click handler for the WeChat button: starts the WeChat chat share on the host, then dismisses
 * the dialog.
 */
package com.galvitor.talent.common.dialog;

import android.view.View;

class WeChatShareClickListener implements View.OnClickListener {

    final ShareDialog host;

    WeChatShareClickListener(ShareDialog host) {
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        this.host.shareToWeChat();
        host.dismiss();
    }
}
