/*
 * Records which dialog button was pressed in a one-slot array shared with the dismiss listener,
 * then closes the dialog so that listener can report the value.
 */
package com.umeng.update;

import android.app.Dialog;
import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final UpdateController controller;
    private final int confirmId;
    private final int[] statusHolder;
    private final int ignoreId;
    private final Dialog dialog;

    DialogClickListener(UpdateController controller, final int confirmId, final int[] statusHolder, final int ignoreId,
            final Dialog dialog) {
        this.controller = controller;
        this.confirmId = confirmId;
        this.statusHolder = statusHolder;
        this.ignoreId = ignoreId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Buttons other than confirm and ignore leave the slot at the value it was created with.
        if (confirmId == v.getId()) {
            statusHolder[0] = 5;
        } else if (ignoreId == v.getId()) {
            statusHolder[0] = 7;
        }
        dialog.dismiss();
    }
}
