package com.galvitor.talent.application.touch.view;

import android.view.View;

/**
 * Asks the fragment to refresh its currency data.
 */
class SecondaryActionClickListener implements android.view.View.OnClickListener {

  SecondaryActionClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.refreshCurrency();
  }

  private final TouchCalcFragment fragment;
}
