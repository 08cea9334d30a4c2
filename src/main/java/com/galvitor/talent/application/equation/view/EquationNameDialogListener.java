/*
 * Receives the equation-name dialog result and writes any non-empty input into the activity's name
 * view.
 */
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
   * onResult(android.support.v4.app.DialogFragment, java.lang.String, int)
   */
  @Override
  public void onResult(android.support.v4.app.DialogFragment dialog, String input,
      int buttonIndex) {
    // The dialog is dismissed for every button before the input is checked.
    dialog.dismiss();
    // Empty input leaves the current name unchanged, whichever button was pressed.
    if (!StringUtils.isEmpty(input)) {
      switch (buttonIndex) {
      // The text is applied only when the button index is 2 and the tag is the name dialog's; this
      // case then falls into default, which only breaks.
      case 2:
        if ("com.galvitor.talent.application.equation.view.EquationAddEquationActivity.TAG_EDIT_EQUATION_NAME"
            .equals(dialog.getTag())) {
          activity.equationNameView.setText(input);
        }
      default:
        break;
      }
    }
  }
}
