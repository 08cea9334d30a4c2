package com.galvitor.talent.common.view.wheel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps drags on the wheel background from being taken by a parent; every event is consumed.
 */
class CurrencyTouchListener implements View.OnTouchListener {
    final CurrencyConvertWheelView view;

    CurrencyTouchListener(CurrencyConvertWheelView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.onTouchEvent(event);
    }
}
