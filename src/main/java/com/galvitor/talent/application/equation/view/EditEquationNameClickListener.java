/*
 * Opens the rename dialog on the equation edit list, prefilled with the current worksheet's name.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

import com.puntek.calculator.R;

class EditEquationNameClickListener implements View.OnClickListener {
    final EquationEditEquationListActivity activity;

    EditEquationNameClickListener(EquationEditEquationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The rename tag routes the answer to EditEquationDialogListener's rename branch.
        // currentEquation must be set before the tap, since its note fills the field.
        activity.showInputDialog("com.galvitor.talent.application.equation.view.EquationEditEquationListActivity.TAG_EDIT_CALC_NAME", R.string.equation_edit_dialog_edit_equation_name_title, activity.currentEquation.getNote(), R.string.equation_variable_input_hint, new int[]{R.string.common_btn_confirm, R.string.common_btn_cancel}, activity.dialogListener);
    }
}
