/*
 * Tracks which edit field has focus. When a view gains focus, it becomes the fragment's inputEdit,
 * the sticky list, if present, returns to its first row, and the result field shows its cursor;
 * losing focus changes nothing.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.EditText;

class InputFocusChangeListener implements View.OnFocusChangeListener {

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

    if (hasFocus) {
      // Attach this listener only to EditText views, or this cast throws ClassCastException.
      fragment.inputEdit = (EditText) v;
      if (fragment.stickyList != null)
        fragment.stickyList.setSelection(0);
      fragment.resultEdit.setCursorVisible(true);
    }
  }

  InputFocusChangeListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  private final TouchCalcFragment fragment;

}
