package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.TextView;

import com.galvitor.talent.calc.touch.model.Evaluation;

/**
 * Opens the item actions for a result view that sits directly in the history layout.
 */
class ResultViewRemoveClickListener implements View.OnClickListener {

  ResultViewRemoveClickListener(TouchCalcFragment touchCalcFragment,
                                View view, Evaluation item, TextView descTitle,
                                TextView desc, View deleteView) {
    this.fragment = touchCalcFragment;
    this.view = view;
    this.item = item;
    this.descTitle = descTitle;
    this.desc = desc;
    this.deleteView = deleteView;
  }

  @Override
  public void onClick(View v) {
    fragment.showHistoryPopup(view, item, new ResultViewRemoveCallback(this));
  }

  final Evaluation item;
  final TextView desc;
  final TextView descTitle;
  final TouchCalcFragment fragment;
  final View view;
  final View deleteView;
}
