/*
 * Opens the history popup for a tapped row of the fragment's sticky list. It passes the row's
 * entry and a ResultItemActionListener that keeps the raw position.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

  @Override
  public void onItemClick(AdapterView<?> parent, View clickedView, int position,
                          long id) {
    // Header rows have positions below the header count, so taps on them open nothing.
    if (position >= this.fragment.stickyList.getHeaderViewsCount()) {
      this.fragment.showHistoryPopup(clickedView, this.fragment.historyItems.get(position - this.fragment.stickyList.getHeaderViewsCount()),
              new ResultItemActionListener(this, position));
    }
  }

  ResultItemClickListener(TouchCalcFragment touchCalcFragment) {
    this.fragment = touchCalcFragment;
  }

  final TouchCalcFragment fragment;

}
