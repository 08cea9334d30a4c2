/*
 * Handles a delete tap in the history popup. The tap sends action 1 to the given EvalHandle, which
 * does the removal, then closes the fragment's floating view and logs the deletion.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.base.callback.EvalHandle;
import com.galvitor.talent.common.app.AnalyticsManager;

class DeleteItemClickListener implements android.view.View.OnClickListener {

  DeleteItemClickListener(TouchCalcFragment touchCalcFragment,
                          EvalHandle callback) {
    this.fragment = touchCalcFragment;
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    // A null callback is allowed; the popup still closes and the event is still logged.
    if (callback != null) {
      callback.onAction(1, true, null);
    }
    fragment.floatView.dismiss();
    AnalyticsManager.getInstance().logDeleteHistoryEval();
  }

  private final EvalHandle callback;
  private final TouchCalcFragment fragment;
}
