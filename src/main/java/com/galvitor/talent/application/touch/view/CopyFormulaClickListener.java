/*
 * Copies a history item's expression into the calculator editor. A tap shows a toast and stores
 * the expression in the fragment's copiedText. It then closes the floating view, switches to the
 * editor pane, inserts that text and logs the copy.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.app.AnalyticsManager;

class CopyFormulaClickListener implements android.view.View.OnClickListener {

  CopyFormulaClickListener(TouchCalcFragment touchCalcFragment,
                           Evaluation item) {

    this.fragment = touchCalcFragment;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    ToastUtil.show(fragment.getActivity(), "复制算式: " + item.getExpression());
    // copiedText lives on the fragment, so it keeps this expression after the tap and other code
    // that reads copiedText sees it.
    fragment.copiedText = item.getExpression();

    fragment.floatView.dismiss();
    fragment.showEditorPane();
    fragment.insertText(fragment.copiedText);
    AnalyticsManager.getInstance().logCopyEval();
  }

  private final Evaluation item;
  private final TouchCalcFragment fragment;
}
