/*
 * Handles the dialog that EditDescriptionClickListener opens for an item that already has a label.
 * Text confirmed with button id 3 replaces the label, is saved through the history manager, and is
 * reported to the parent's callback as action 0.
 */
package com.galvitor.talent.application.touch.view;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class EditDescriptionDialogListener implements CommonInputDialog.OnInputListener {

  @Override
  public void onResult(android.support.v4.app.DialogFragment dialog, String newText, int btnId) {
    dialog.dismiss();
    // Empty input leaves the old label in place, so this path never sets a label to empty.
    if (!StringUtils.isEmpty(newText)) {
      switch (btnId) {
        case 3:
          parent.item.setLabel(newText);
          TouchCalcHistoryManager.getInstance().updateOperator(parent.item);
          if (parent.callback != null) {
            parent.callback.onAction(0, true, null);
          }
          break;
      }
    }
  }

  EditDescriptionDialogListener(EditDescriptionClickListener parent) {
    this.parent = parent;
  }

  private final EditDescriptionClickListener parent;

}
