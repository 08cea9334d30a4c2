/*
 * A tap calls swapCurrencies on the fragment's currency wheel; what changes after that is up to
 * the wheel.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class SwapCurrenciesClickListener implements android.view.View.OnClickListener {

  SwapCurrenciesClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.currencyWheel.swapCurrencies();
  }

  private final TouchCalcFragment fragment;
}
