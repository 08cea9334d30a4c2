package com.galvitor.talent.common.view.wheel;

/**
 * Told when the centred item of a wheel changes.
 */
public interface OnWheelChangedListener {
    /**
     * WheelView calls this only when the index really changes, and newValue is already in range,
     * even when cyclic.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
