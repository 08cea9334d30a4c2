/*
 * A tap hands off to the fragment's refreshCurrency; any loading, feedback or failure handling
 * happens there.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class RefreshRatesClickListener implements android.view.View.OnClickListener {

  RefreshRatesClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.refreshCurrency();
  }

  private final TouchCalcFragment fragment;
}
