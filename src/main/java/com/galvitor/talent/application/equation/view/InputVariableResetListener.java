/*
 * Receives the answer to the input page's reset-worksheet confirm dialog. On answer 2 with the
 * matching tag, it has the page delete and rebuild its worksheet.
 */
package com.galvitor.talent.application.equation.view;

import android.support.v4.app.DialogFragment;

import com.galvitor.talent.common.dialog.CommonInputDialog;

class InputVariableResetListener implements CommonInputDialog.OnInputListener {
    final EquationInputVariableFragment fragment;

    InputVariableResetListener(EquationInputVariableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(DialogFragment fragment, String note, int which) {
        // Every answer closes the dialog first.
        fragment.dismiss();

        switch (which) {
            case 2:
                // The literal must equal the input page's private RESET_CALC_TAG; any other tag is
                // ignored.
                if ("com.galvitor.talent.application.equation.view.EquationInputVariableFragment.TAG_RESET_CALC".equals(fragment.getTag())) {
                    // this.fragment is the page; the parameter named fragment shadows it and is
                    // the dialog.
                    this.fragment.onResetConfirmed();
                }
                break;
            default:
                break;
        }
    }
}
