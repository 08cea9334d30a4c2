/*
 * Click listener that only delegates to EquationAddEquationActivity.openVariableList, keeping the
 * activity reference for that call.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

/**
 * The add-variable button opens the variable list step.
 */
class OpenVariableListClickListener implements View.OnClickListener {
  final EquationAddEquationActivity activity;
  OpenVariableListClickListener(EquationAddEquationActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    activity.openVariableList();
  }
}
