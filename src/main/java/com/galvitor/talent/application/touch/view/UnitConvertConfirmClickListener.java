package com.galvitor.talent.application.touch.view;

import android.view.View;

/**
 * Swaps the units on the wheel.
 */
class UnitConvertConfirmClickListener implements android.view.View.OnClickListener {

  UnitConvertConfirmClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.unitWheel.swapUnits();
  }

  private final TouchCalcFragment fragment;
}
