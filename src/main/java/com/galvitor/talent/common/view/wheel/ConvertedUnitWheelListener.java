/*
 * Listener for the destination unit wheel. It gives the adapter the same units list with the new
 * index, then calls the view's notifyUnitChanged.
 */
package com.galvitor.talent.common.view.wheel;

/**
 * Highlights the new destination unit.
 */
class ConvertedUnitWheelListener implements OnWheelChangedListener {
    final UnitConvertWheelView view;

    ConvertedUnitWheelListener(UnitConvertWheelView view) {
        this.view = view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        view.convertedUnitAdapter.setItems(view.convertedUnits, newValue);
        view.notifyUnitChanged();
    }
}
