package com.galvitor.talent.application.touch.view;

import android.view.View;

/**
 * Reopens the description editor for the item when its description title is tapped.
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
