/*
 * Handles answers from the equation edit list's input dialogs: renaming the worksheet or deleting
 * one of its formulas. The dialog tag tells the two apart: either the rename tag, or a formula's
 * list position written as a number. Only answer 2 acts. Any change is stored through
 * EquationManager and sets RESULT_OK so the calling page reloads.
 */
package com.galvitor.talent.application.equation.view;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

class EditEquationDialogListener implements CommonInputDialog.OnInputListener {
    final EquationEditEquationListActivity activity;

    EditEquationDialogListener(EquationEditEquationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DialogFragment fragment, String note, int which) {
        // The dialog is dismissed before any branch, so every answer, ignored ones included,
        // closes it.
        fragment.dismiss();
        switch (which) {
            case 2:
                if ("com.galvitor.talent.application.equation.view.EquationEditEquationListActivity.TAG_EDIT_CALC_NAME".equals(fragment.getTag())) {
                    // An empty or unchanged name is ignored, with no store write and no RESULT_OK.
                    // For example, typing the current name again leaves everything as it is.
                    if (!StringUtils.isEmpty(note) && !activity.currentEquation.getNote().equals(note)) {
                        activity.currentEquation.setNote(note);
                        EquationManager.getInstance().updateEquation(activity.currentEquation);

                        activity.nameText.setText(activity.currentEquation.getNote());
                        activity.setResult(Activity.RESULT_OK);
                    }
                } else {
                    // Any tag other than the rename tag must be a decimal index, or parseInt
                    // throws NumberFormatException.
                    int selectedIndex = Integer.parseInt(fragment.getTag());
                    Formula selectedCalc = activity.equations.get(selectedIndex);

                    // A formula the worksheet still references is kept, and a message is shown
                    // instead.
                    if (activity.currentEquation.isReferenced(selectedCalc)) {
                        activity.showMessage(activity.getString(R.string.equation_edit_delete_failed));
                    } else {
                        EquationManager.getInstance().deleteFormula(selectedCalc);
                        // The formula is removed from the shared list after the store delete, then
                        // the adapter is told so the row disappears.
                        activity.equations.remove(selectedIndex);
                        activity.adapter.notifyDataSetChanged();
                        activity.setResult(Activity.RESULT_OK);
                    }
                }
                break;
            default:
                break;
        }
    }
}
