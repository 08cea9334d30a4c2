/*
 * Holds the search fragment; its onClick body is empty, so a click has no effect.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
  final EquationAddCalcFragment fragment;
  
  SearchButtonListener(EquationAddCalcFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    
  }
}
