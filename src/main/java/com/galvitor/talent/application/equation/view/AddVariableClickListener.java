/*
 * Opens the add-variable input dialog on the variable list screen when its add button is tapped.
 */
package com.galvitor.talent.application.equation.view;

import android.annotation.SuppressLint;
import android.view.View;

import com.puntek.calculator.R;

class AddVariableClickListener implements View.OnClickListener {
    final EquationVariableListActivity activity;

    AddVariableClickListener(EquationVariableListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onClick(View v) {
        // VariableDialogListener matches this tag: answer 2 opens the variable library and answer
        // 3 creates a variable from the typed text. The field starts empty, and the answers go to
        // the activity's shared listener.
        activity.showInputDialog("com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_ADD_VARIABLE", R.string.equation_variable_dialog_add_title, "", R.string.equation_variable_input_hint, new int[]{R.string.equation_variable_lib_btn, R.string.common_btn_confirm}, activity.dialogListener);
    }
}
