/*
 * Opens a label dialog for a history item from its popup. The floating view is closed first, then
 * the fragment shows an input dialog prefilled with the item's label. An empty label gets the
 * add-description tag and title with AddDescriptionDialogListener; any other label gets the edit
 * tag and title with EditDescriptionDialogListener. Both dialog listeners read item and callback
 * back from this object, which is why those two fields are package-visible.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.base.callback.EvalHandle;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.common.app.AnalyticsManager;
import com.puntek.calculator.R;

class EditDescriptionClickListener implements android.view.View.OnClickListener {

  EditDescriptionClickListener(TouchCalcFragment touchCalcFragment,
                               Evaluation item, EvalHandle callback) {

    this.fragment = touchCalcFragment;
    this.item = item;
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    fragment.floatView.dismiss();
    if (StringUtils.isEmpty(item.getLabel())) {
      fragment.showInputDialog("add_desc",
              R.string.touch_calc_add_desc_dialog_title, item.getLabel(),
              R.string.touch_calc_add_desc_dialog_hint, new int[]{
                      R.string.common_btn_cancel,
                      R.string.common_btn_confirm},
              new AddDescriptionDialogListener(this));
    } else {
      fragment.showInputDialog("edit_desc",
              R.string.touch_calc_edit_desc_dialog_title, item.getLabel(),
              R.string.touch_calc_add_desc_dialog_hint, new int[]{
                      R.string.common_btn_cancel,
                      R.string.common_btn_confirm},
              new EditDescriptionDialogListener(this));
    }
    // This is reached on both branches, so an edit is logged with the same event as an add.
    AnalyticsManager.getInstance().logAddDesc();
  }

  final Evaluation item;
  private final TouchCalcFragment fragment;
  final EvalHandle callback;
}
