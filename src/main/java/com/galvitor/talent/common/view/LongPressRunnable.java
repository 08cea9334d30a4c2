package com.galvitor.talent.common.view;

class LongPressRunnable implements Runnable {
    final CommonLongPressImageButton button;

    LongPressRunnable(CommonLongPressImageButton b) {
        this.button = b;
    }

    @Override
    public void run() {
     button.performLongPressAction();
     if(button.isPressed()) {
      button.postDelayed(this, button.longPressDelay);
     }
    }
}
