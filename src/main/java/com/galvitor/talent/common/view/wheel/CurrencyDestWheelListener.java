/*
 * Listener for the destination currency wheel. It gives the adapter the same currency list with
 * the new index, then calls the view's notifyCurrencyChanged.
 */
package com.galvitor.talent.common.view.wheel;

/**
 * Highlights the new destination currency.
 */
class CurrencyDestWheelListener implements OnWheelChangedListener {
    final CurrencyConvertWheelView view;

    CurrencyDestWheelListener(CurrencyConvertWheelView view) {
        this.view = view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        view.convertedAdapter.setItems(view.convertedCurrencies, newValue);
        view.notifyCurrencyChanged();
    }
}
