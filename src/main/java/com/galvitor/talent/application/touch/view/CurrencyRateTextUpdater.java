/*
 * Keeps a text view showing the rate of the fragment's currency wheel. On each currency change it
 * reads the source currency, the destination currency and the rate from the wheel at call time,
 * and writes them as one line.
 */
package com.galvitor.talent.application.touch.view;

import android.widget.TextView;

import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.common.view.wheel.CurrencyConvertWheelView;

class CurrencyRateTextUpdater implements
                              CurrencyConvertWheelView.CurrencyChangeListener {

  private final TextView textView;

  CurrencyRateTextUpdater(TouchCalcFragment touchCalcFragment, TextView textView) {

    this.fragment = touchCalcFragment;
    this.textView = textView;
  }

  @Override
  public void onCurrencyChanged(String oldType, String newType) {
    SimpleItem srcCurrency = fragment.currencyWheel.getSrcCurrency();
    SimpleItem destCurrency = fragment.currencyWheel.getDestCurrency();

    // For example, a source result A, a rate of 2 and a destination result B give "A = 2B", with
    // no space before the destination.
    textView.setText(srcCurrency.getResult()
        + " = "
        + CalcUtils.toPlainValue(fragment.currencyWheel.getCurrencyRoe())
        + destCurrency.getResult());
  }

  private final TouchCalcFragment fragment;
}
