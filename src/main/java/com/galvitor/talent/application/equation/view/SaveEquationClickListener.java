package com.galvitor.talent.application.equation.view;

import android.view.View;

/**
 * The save button opens the variable list step.
 */
class SaveEquationClickListener implements View.OnClickListener {
  final EquationAddEquationActivity activity;
  SaveEquationClickListener(EquationAddEquationActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    activity.openVariableList();
  }
}
