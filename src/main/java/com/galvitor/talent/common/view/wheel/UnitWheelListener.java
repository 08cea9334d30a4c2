package com.galvitor.talent.common.view.wheel;

/**
 * Highlights the new source unit and rebuilds the destination list for it.
 */
class UnitWheelListener implements OnWheelChangedListener {
    final UnitConvertWheelView view;

    UnitWheelListener(UnitConvertWheelView view) {
        this.view = view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        view.unitAdapter.setItems(view.units, newValue);
        // Destination units are rebuilt before notifying, so the callback reads the new pair.
        view.updateConverted(newValue);
        view.notifyUnitChanged();
    }
}
