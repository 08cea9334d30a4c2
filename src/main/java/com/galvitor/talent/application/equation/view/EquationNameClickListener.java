/*
 * Opens the equation-name input dialog when the name view is tapped. If the name is empty, the
 * dialog has the add title and no prefilled text; otherwise it has the edit title with the current
 * name filled in.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

class EquationNameClickListener implements View.OnClickListener {
  final EquationAddEquationActivity activity;
  EquationNameClickListener(EquationAddEquationActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    String tempText = activity.equationNameView.getText().toString();
    if (StringUtils.isEmpty(tempText)) {
      // Both branches use the same dialog tag, which EquationNameDialogListener checks before
      // applying the input, and both pass the activity's inputListener.
      activity.showInputDialog(
          "com.galvitor.talent.application.equation.view.EquationAddEquationActivity.TAG_EDIT_EQUATION_NAME",
          R.string.equation_add_add_equation_name_title, null,
          R.string.equation_add_input_hint, new int[] {
              R.string.common_btn_confirm, R.string.common_btn_cancel },
          activity.inputListener);
    } else {
      activity.showInputDialog(
          "com.galvitor.talent.application.equation.view.EquationAddEquationActivity.TAG_EDIT_EQUATION_NAME",
          R.string.equation_add_edit_equation_name_title, tempText,
          R.string.equation_add_input_hint, new int[] {
              R.string.common_btn_confirm, R.string.common_btn_cancel },
          activity.inputListener);
    }
  }
}
