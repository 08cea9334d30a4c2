/*
 * Left-button handler for CommonInputDialog. It reports RESULT_NEGATIVE with the typed text in
 * input mode, or with an empty string in content mode, and reports nothing for any other mode.
 * Dismissing is left to the listener.
 */
package com.galvitor.talent.common.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CommonInputDialog dialog;

    NegativeClickListener(CommonInputDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        switch(dialog.mode){
            case CommonInputDialog.MODE_INPUT:
                dialog.notifyResult(dialog.inputEdit.getText().toString(), CommonInputDialog.RESULT_NEGATIVE);
                break;
            case CommonInputDialog.MODE_CONTENT:
                dialog.notifyResult("", CommonInputDialog.RESULT_NEGATIVE);
                break;
            default:
                break;
        }
    }
}
