package com.galvitor.talent.common.view.wheel;

/**
 * Highlights the new source currency and rebuilds the destination list without it.
 */
class CurrencySrcWheelListener implements OnWheelChangedListener {
    final CurrencyConvertWheelView view;

    CurrencySrcWheelListener(CurrencyConvertWheelView view) {
        this.view = view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        view.currencyAdapter.setItems(view.currencies, newValue);
        // Rebuilt before notifying, so the callback sees a destination list without the new
        // source.
        view.updateDestList(newValue);
        view.notifyCurrencyChanged();
    }
}
