/*
 * Handles the answers from the variable list's input dialogs: the add dialog, plus the per-row
 * edit and delete dialogs, told apart by dialog tag. On the add dialog, answer 2 opens the
 * variable library for a result and answer 3 creates a variable from the typed text in the current
 * worksheet. On other tags, answer 3 deletes or renames the variable at the index carried in the
 * tag. Each change is stored through EquationVariableDao or EquationManager, refreshes the
 * activity's adapter, and sets RESULT_OK for the calling page.
 */
package com.galvitor.talent.application.equation.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.common.database.EquationVariableDao;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

class VariableDialogListener implements CommonInputDialog.OnInputListener {
    final EquationVariableListActivity activity;

    VariableDialogListener(EquationVariableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DialogFragment fragment, String note, int which) {
        // Every answer closes the dialog before any branch runs.
        fragment.dismiss();
        switch (which) {
            case 2:
                if ("com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_ADD_VARIABLE".equals(fragment.getTag())) {
                    Intent intent = new Intent(activity, EquationVariableLibCategoryListActivity.class);
                    // Started from the activity with REQUEST_REFRESH, so the library's result goes
                    // to the variable list activity.
                    activity.startActivityForResult(intent, EquationVariableListActivity.REQUEST_REFRESH);

                }
                break;
            case 3:
                if ("com.galvitor.talent.application.equation.view.EquationVariableListActivity.TAG_ADD_VARIABLE".equals(fragment.getTag())) {
                    // Empty input creates nothing.
                    if (!StringUtils.isEmpty(note)) {
                        Variable variable = new Variable();
                        // The symbol is a fresh UUID, so the same name typed twice still gives two
                        // distinct variables. The typed text becomes the code.
                        variable.setSymbol(StringUtils.generateUuid());
                        variable.setCode(note);
                        // The variable is grouped under the current worksheet's title, the same
                        // title passed to the sequence lookup below.
                        variable.setGroupName(activity.currentEquation.getTitle());
                        variable.setKind(2);
                        variable.setPriority(2);
                        // The mode comes from the store's highest sequence for this worksheet's
                        // title and the default modes.
                        variable.setMode(EquationVariableDao.getInstance().getMaxSequence(activity.currentEquation.getTitle(), ExpressionUtil.getDefaultModes()));
                        variable.setStatus(2);
                        EquationVariableDao.getInstance().addOrUpdate(variable);
                        activity.currentEquation.addVariable(variable);
                        // Reassigned after the add so later index lookups in this listener read
                        // the worksheet's updated list.
                        activity.variables = activity.currentEquation.getVariables();
                        activity.adapter.notifyDataSetChanged();
                        activity.setResult(Activity.RESULT_OK);
                    }
                } else {
                    // The activity both recognises and parses delete tags, so their format is
                    // defined there.
                    if (activity.isDeleteTag(fragment.getTag())) {
                        int selectedIndex = activity.parseDeleteIndex(fragment.getTag());
                        Variable selectedVariable = activity.variables.get(selectedIndex);

                        // A variable the worksheet still references is kept, and a message is
                        // shown.
                        if (activity.currentEquation.isReferenced(selectedVariable)) {
                            activity.showMessage(activity.getString(R.string.equation_variable_delete_failed));
                        } else {
                            EquationManager.getInstance().deleteVariable(selectedVariable);
                            activity.adapter.notifyDataSetChanged();
                            activity.setResult(Activity.RESULT_OK);
                        }
                    } else {
                        // Any other tag is a plain row index set by VariableItemClickListener;
                        // empty text changes nothing.
                        if (!StringUtils.isEmpty(note)) {
                            // A tag that isn't a decimal number makes parseInt throw
                            // NumberFormatException.
                            int selectedIndex = Integer.parseInt(fragment.getTag());
                            Variable newVariable = activity.variables.get(selectedIndex);

                            // Unchanged text skips the write, so RESULT_OK is not set.
                            if (!newVariable.getCode().equals(note)) {
                                newVariable.setCode(note);
                                EquationVariableDao.getInstance().addOrUpdate(newVariable);
                                // The current worksheet is reloaded after the store write so it
                                // picks up the new code.
                                EquationManager.getInstance().reloadCurrent();

                                activity.adapter.notifyDataSetChanged();
                                activity.setResult(Activity.RESULT_OK);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
