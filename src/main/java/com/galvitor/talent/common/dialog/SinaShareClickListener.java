/*
 * Click handler for the Sina button: starts the Sina share on the host, then dismisses the dialog.
 */
package com.galvitor.talent.common.dialog;

import android.view.View;

class SinaShareClickListener implements View.OnClickListener {

    final ShareDialog host;

    SinaShareClickListener(ShareDialog host) {
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        this.host.shareToSina();
        host.dismiss();
    }
}
