/*
 * Acts on the choice made in the update dialog when the new package is already downloaded. Confirm
 * opens the system installer for that file, ignore stores the version so later dialogs skip it
 * unless update is forced, and then the status goes on to the app's dialog callback, if one is
 * set.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ApkInstallListener implements DialogCallback {

    private final UpdateResponse updateInfo;
    private final Context context;
    private final File apkFile;

    ApkInstallListener(final File apkFile, final Context context, final UpdateResponse updateInfo) {
        this.apkFile = apkFile;
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onDialogResult(final int status) {
        switch (status) {
        case 5: // confirm button
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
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
