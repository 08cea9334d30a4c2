/*
 * A tap calls swapUnits on the fragment's unit wheel; what changes after that is up to the wheel.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class SwapUnitsClickListener implements android.view.View.OnClickListener {

  SwapUnitsClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.unitWheel.swapUnits();
  }

  private final TouchCalcFragment fragment;
}
