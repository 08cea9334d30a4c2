/*
 * Keeps one history row view together with its entry and description widgets. A tap opens the
 * fragment's history popup for that row with a ResultViewRemoveCallback. The fields are
 * package-visible because that callback reads them to remove the row or show its description.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.TextView;

import com.galvitor.talent.calc.touch.model.Evaluation;

class ResultViewRemoveClickListener implements View.OnClickListener {

  ResultViewRemoveClickListener(TouchCalcFragment touchCalcFragment,
                                View view, Evaluation item, TextView deleteText,
                                TextView desc, View divider) {
    this.fragment = touchCalcFragment;
    this.view = view;
    this.item = item;
    this.deleteText = deleteText;
    this.desc = desc;
    this.divider = divider;
  }

  @Override
  public void onClick(View v) {
    fragment.showHistoryPopup(view, item, new ResultViewRemoveCallback(this));
  }

  final Evaluation item;
  final TextView desc;
  final TextView deleteText;
  final TouchCalcFragment fragment;
  final View view;
  final View divider;
}
