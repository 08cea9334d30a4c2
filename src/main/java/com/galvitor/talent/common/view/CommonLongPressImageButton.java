/*
 * ImageButton that repeats its click while held. After the framework's long-press timeout,
 * performLongClick records the time and posts a LongPressRunnable. That runnable clicks and
 * reposts itself every longPressDelay milliseconds while the button stays pressed. Lifting or
 * cancelling the touch stops the repeat and fires one last click.
 */
package com.galvitor.talent.common.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class CommonLongPressImageButton extends ImageButton {

    private Runnable longPressRunnable;
    private long pressStartTime;
    /**
     * Repeat interval in milliseconds between clicks during a long press, read by
     * LongPressRunnable.
     */
    long longPressDelay = 5;

    public CommonLongPressImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        longPressRunnable = new LongPressRunnable(this);
        setFocusable(true);
        setLongClickable(true);
    }

    public CommonLongPressImageButton(Context context) {
        this(context, null);
    }

    public CommonLongPressImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
     switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
       removeCallbacks(longPressRunnable);
       // A nonzero start time means a long press began, so the release adds one final click.
       // Resetting to 0 keeps a later short tap from triggering it.
       if (pressStartTime != 0) {
        performLongPressAction();
        pressStartTime = 0;
       }
       break;
     }
     return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
     // Returning true marks the long press as handled.
     pressStartTime = SystemClock.elapsedRealtime();
     post(longPressRunnable);
     return true;
    }

    final void performLongPressAction() {
     SystemClock.elapsedRealtime();
     performClick();
    }
}
