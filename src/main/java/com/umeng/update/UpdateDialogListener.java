/*
 * Acts on the dialog result when no downloaded file is ready. Confirm starts a delta or full
 * download and ignore stores the version, then the status is passed to the app's dialog callback.
 */
package com.umeng.update;

import android.content.Context;

class UpdateDialogListener implements DialogCallback {

    private final UpdateResponse updateInfo;
    private final Context context;

    UpdateDialogListener(final Context context, final UpdateResponse updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onDialogResult(final int status) {
        switch (status) {
        case 5: // confirm button
            UmengUpdate.startUpdateDownload(context, updateInfo);
            break;
        case 7: // ignore button
            UpdateConfig.saveIgnoredVersion(context, updateInfo.version);
            break;
        default:
        }
        if (UmengUpdate.dialogCallback != null) {
            UmengUpdate.dialogCallback.onDialogResult(status);
        }
    }
}
