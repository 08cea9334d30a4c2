package com.galvitor.talent.application.touch.view;

import android.view.View;

/**
 * Asks to clear the item's description when its delete-description view is tapped.
 */
class ResultDescriptionClickListener implements View.OnClickListener {

  ResultDescriptionClickListener(ResultViewRemoveCallback callback) {
    this.outer = callback;
  }

  @Override
  public void onClick(View v) {
    outer.outer.fragment.confirmDeleteDesc(outer.outer.item, new HideResultViewsCallback(this));
  }

  final ResultViewRemoveCallback outer;
}
