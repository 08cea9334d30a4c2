/*
 * Listener for the category wheel. It rebuilds the units for the new category before calling
 * notifyUnitChanged, so that call runs after the unit lists have changed.
 */
package com.galvitor.talent.common.view.wheel;

/**
 * Highlights the new category and loads its units.
 */
class UnitTypeWheelListener implements OnWheelChangedListener {
    final UnitConvertWheelView view;

    UnitTypeWheelListener(UnitConvertWheelView view) {
        this.view = view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        view.unitTypeAdapter.setItems(view.categories, newValue);
        view.updateForCategory(newValue);
        view.notifyUnitChanged();
    }
}
