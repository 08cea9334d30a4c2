/*
 * On each unit change the given text view is set to the unit wheel's convert string, read at call
 * time, so the text follows the wheel's state at the moment the change is reported.
 */
package com.galvitor.talent.application.touch.view;

import android.widget.TextView;

import com.galvitor.talent.common.view.wheel.UnitConvertWheelView;

class UnitConvertTextUpdater implements UnitConvertWheelView.UnitChangeListener {

  private final TextView textView;

  UnitConvertTextUpdater(TouchCalcFragment touchCalcFragment, TextView textView) {

    this.fragment = touchCalcFragment;
    this.textView = textView;
  }

  @Override
  public void onUnitChanged(String oldType, String newType) {
    textView.setText(fragment.unitWheel.getConvertString());
  }

  private final TouchCalcFragment fragment;
}
