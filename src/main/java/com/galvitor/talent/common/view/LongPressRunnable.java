/*
 * Repeating task for CommonLongPressImageButton: it clicks once, then reschedules itself after
 * longPressDelay milliseconds as long as the button is pressed.
 */
package com.galvitor.talent.common.view;

class LongPressRunnable implements Runnable {
    final CommonLongPressImageButton button;

    LongPressRunnable(CommonLongPressImageButton button) {
        this.button = button;
    }

    @Override
    public void run() {
     button.performLongPressAction();
     if(button.isPressed()) {
      button.postDelayed(this, button.longPressDelay);
     }
    }
}
