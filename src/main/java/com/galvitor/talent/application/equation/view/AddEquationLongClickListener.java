/*
 * Long-press handler for EquationAddEquationActivity that consumes every long click by returning
 * true and performs no other action.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

class AddEquationLongClickListener implements View.OnLongClickListener {
  final EquationAddEquationActivity activity;
 
  AddEquationLongClickListener(EquationAddEquationActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onLongClick(View v) {
    return true;
  }
}
