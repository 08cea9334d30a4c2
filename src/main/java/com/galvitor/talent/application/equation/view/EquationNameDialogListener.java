package com.galvitor.talent.application.equation.view;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class EquationNameDialogListener implements CommonInputDialog.OnInputListener {
  final EquationAddEquationActivity activity;
  EquationNameDialogListener(EquationAddEquationActivity activity) {
    this.activity = activity;
  }
  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.dialog.CommonInputDialog.OnInputListener#
   * onResult(android.support.v4.app.k, java.lang.String, int)
   */
  @Override
  public void onResult(android.support.v4.app.k dialog, String input,
      int buttonIndex) {
    dialog.a();
    // Empty input is ignored, so the dialog can never clear the name.
    if (!StringUtils.isEmpty(input)) {
      switch (buttonIndex) {
      // Only button 2 sets the name, and only for the name dialog's tag.
      case 2:
        if ("com.galvitor.talent.application.equation.view.EquationAddEquationActivity.TAG_EDIT_EQUATION_NAME"
            .equals(dialog.m())) {
          activity.equationNameView.setText(input);
        }
      default:
        break;
      }
    }
  }
}
