/*
 * Close-icon handler for CommonInputDialog. It reports RESULT_POSITIVE with the typed text in
 * input mode, or with an empty string in content mode, and reports nothing for any other mode.
 * Dismissing is left to the listener.
 */
package com.galvitor.talent.common.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final CommonInputDialog dialog;

    PositiveClickListener(CommonInputDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        switch(dialog.mode){
            case CommonInputDialog.MODE_INPUT:
                dialog.notifyResult(dialog.inputEdit.getText().toString(), CommonInputDialog.RESULT_POSITIVE);
                break;
            case CommonInputDialog.MODE_CONTENT:
                dialog.notifyResult("", CommonInputDialog.RESULT_POSITIVE);
                break;
            default:
                break;
        }
    }
}
