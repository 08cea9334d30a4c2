/*
 * Opens an edit dialog for a tapped variable row, prefilled with that variable's code.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;
import android.widget.AdapterView;

import com.puntek.calculator.R;

class VariableItemClickListener implements AdapterView.OnItemClickListener {
    final EquationVariableListActivity activity;

    VariableItemClickListener(EquationVariableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the row position as decimal text, which VariableDialogListener parses back
        // with Integer.parseInt. The answer goes to the activity's shared listener.
        activity.showInputDialog(String.valueOf(position), R.string.equation_variable_dialog_edit_title, activity.variables.get(position).getCode(), R.string.equation_variable_input_hint, new int[]{R.string.common_btn_cancel, R.string.common_btn_confirm}, activity.dialogListener);
    }
}
