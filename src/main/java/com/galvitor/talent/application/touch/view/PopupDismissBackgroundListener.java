/*
 * Each time the popup window is dismissed, the view passed in at construction gets
 * common_eval_history_click as its background resource.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.PopupWindow;

import com.puntek.calculator.R;

class PopupDismissBackgroundListener implements PopupWindow.OnDismissListener {

  PopupDismissBackgroundListener(TouchCalcFragment touchCalcFragment, View view) {

    this.fragment = touchCalcFragment;
    this.view = view;
  }

  @Override
  public void onDismiss() {
    view.setBackgroundResource(R.drawable.common_eval_history_click);
  }

  private final View view;
  private final TouchCalcFragment fragment;
}
