/*
 * A tap switches the fragment to its editor pane through showEditorPane.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class ShowEditorClickListener implements android.view.View.OnClickListener {
  @Override
  public void onClick(View v) {
    fragment.showEditorPane();
  }

  ShowEditorClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  private final TouchCalcFragment fragment;
}
