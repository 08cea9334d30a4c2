/*
 * A tap logs the hide-keyboard event and then switches the fragment to its history pane; no
 * keyboard API is called here.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.common.app.AnalyticsManager;

class HideKeyboardClickListener implements View.OnClickListener {

  HideKeyboardClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    AnalyticsManager.getInstance().logHideKeyboard();
    fragment.showHistoryPane();
  }

  private final TouchCalcFragment fragment;
}
