/*
 * Copies a history item's result into the calculator editor. A tap shows a toast and stores the
 * result in the fragment's copiedText. It then closes the floating view, switches to the editor
 * pane, inserts that text and logs the copy.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.app.AnalyticsManager;

class CopyResultClickListener implements android.view.View.OnClickListener {

  CopyResultClickListener(TouchCalcFragment touchCalcFragment,
                          Evaluation item) {

    this.fragment = touchCalcFragment;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    ToastUtil.show(fragment.getActivity(), "复制结果: " + item.getResult());
    // copiedText lives on the fragment, so it keeps this result after the tap and other code that
    // reads copiedText sees it.
    fragment.copiedText = item.getResult();

    fragment.floatView.dismiss();
    fragment.showEditorPane();
    fragment.insertText(fragment.copiedText);
    AnalyticsManager.getInstance().logCopyResult();
  }

  private final Evaluation item;
  private final TouchCalcFragment fragment;
}
