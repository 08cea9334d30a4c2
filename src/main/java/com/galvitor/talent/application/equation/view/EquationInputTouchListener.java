/*
 * Handles touches on the activity's result edit text so the cursor moves while the soft keyboard
 * stays hidden, then copies the new selection start into the activity's expression cursor.
 */
package com.galvitor.talent.application.equation.view;

import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class EquationInputTouchListener implements View.OnTouchListener {
  final EquationAddEquationActivity activity;
  
  EquationInputTouchListener(EquationAddEquationActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // let the edit text move the cursor without showing the soft keyboard
    int inputType = activity.resultEditText.getInputType();
    // With TYPE_NULL, the forwarded touch only places the cursor; the saved input type is restored
    // right after.
    activity.resultEditText.setInputType(InputType.TYPE_NULL);
    activity.resultEditText.onTouchEvent(event);
    activity.resultEditText.setInputType(inputType);
    Log.v(EquationAddEquationActivity.LOG_TAG, "SelectionStart: " + activity.resultEditText.getSelectionStart());
    Log.v(EquationAddEquationActivity.LOG_TAG, "SelectionEnd: " + activity.resultEditText.getSelectionEnd());
    activity.expression.setCursor(activity.resultEditText.getSelectionStart());
    // Returning true consumes the event, so the edit text does not also handle it a second time.
    return true;
  }
}
