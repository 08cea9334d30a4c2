/*
 * Reports the status left in the shared one-slot array once the dialog closes, whether by a button
 * or by any other dismissal such as the back key.
 */
package com.umeng.update;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateController controller;
    private final DialogCallback callback;
    private final int[] statusHolder;

    DialogDismissListener(UpdateController controller, final DialogCallback callback, final int[] statusHolder) {
        this.controller = controller;
        this.callback = callback;
        this.statusHolder = statusHolder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onDialogResult(statusHolder[0]);
    }
}
