/*
 * Shows the dialog for code 0 when enabled, then reports every code to the status callback.
 */
package com.umeng.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 0: an update is available
        if (message.what == 0 && UpdateConfig.isShowDialog()) {
            UmengUpdate.showUpdateDialog(UmengUpdate.appContext, (UpdateResponse) (message.obj));
        }
        // Cleared after each message so the context is not held beyond the check.
        UmengUpdate.appContext = null;
        if (UmengUpdate.statusCallback != null) {
            UmengUpdate.statusCallback.onUpdateResult(message.what, (UpdateResponse) (message.obj));
        }
    }

}
