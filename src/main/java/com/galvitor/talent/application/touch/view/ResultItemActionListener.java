/*
 * Applies popup actions to one row of the fragment's sticky history list. The stored position
 * counts header views, so the header count is subtracted before indexing historyItems. Action 1
 * removes that entry from the history manager and from historyItems, then refreshes the adapter;
 * action 0 only refreshes the adapter.
 */
package com.galvitor.talent.application.touch.view;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.base.callback.EvalHandle;
import com.galvitor.talent.calc.touch.model.Evaluation;

class ResultItemActionListener implements EvalHandle {

  @Override
  public void onAction(int actionId, boolean newState, Object data) {
    if (actionId == 1) {
      // With 1 header view and a tap at position 3, index 2 is read here and removed below.
      Evaluation operator = outer.fragment.historyItems.get(position - outer.fragment.stickyList.getHeaderViewsCount());
      TouchCalcHistoryManager.getInstance().removeOperator(operator);

      outer.fragment.historyItems.remove(position - outer.fragment.stickyList.getHeaderViewsCount());
      outer.fragment.historyAdapter.notifyDataSetChanged();

    } else if (actionId == 0) {
      outer.fragment.historyAdapter.notifyDataSetChanged();
    }
  }

  ResultItemActionListener(ResultItemClickListener srcOuter, int itemPos) {
    this.outer = srcOuter;
    this.position = itemPos;
  }

  private final int position;
  private final ResultItemClickListener outer;
}
