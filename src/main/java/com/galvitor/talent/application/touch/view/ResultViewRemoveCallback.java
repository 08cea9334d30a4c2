/*
 * Applies popup actions to one history row view held by ResultViewRemoveClickListener. Action 1
 * removes the entry from the history manager and the row view from the fragment's historyLayout.
 * Action 0 shows the description, its delete text and the divider, fills in the current label, and
 * makes the delete text clickable.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.base.callback.EvalHandle;

class ResultViewRemoveCallback implements EvalHandle {

  @Override
  public void onAction(int actionId, boolean newState, Object data) {
    if (actionId == 1) {
      TouchCalcHistoryManager.getInstance().removeOperator(outer.item);
      outer.fragment.historyLayout.removeView(outer.view);
    } else if (actionId == 0) {
      outer.deleteText.setVisibility(View.VISIBLE);
      outer.desc.setVisibility(View.VISIBLE);
      outer.divider.setVisibility(View.VISIBLE);
      outer.desc.setText(outer.item.getLabel());
      outer.deleteText.setOnClickListener(new ResultDescriptionClickListener(this));
    }
  }

  ResultViewRemoveCallback(ResultViewRemoveClickListener outer) {
    this.outer = outer;
  }

  final ResultViewRemoveClickListener outer;
}
