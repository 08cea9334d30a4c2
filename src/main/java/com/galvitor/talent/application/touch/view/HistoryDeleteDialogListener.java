/*
 * Deletes a history entry when the activity's dialog returns button id 3. The dialog's tag says
 * which entry. The activity checks that the tag is a delete tag and parses an index from it. The
 * entry at that index is then deleted from the DAO by its id.
 */
package com.galvitor.talent.application.touch.view;

import android.app.Activity;

import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.common.database.EvalHistoryDao;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class HistoryDeleteDialogListener implements CommonInputDialog.OnInputListener {

  HistoryDeleteDialogListener(TouchCalcHistoryListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(android.support.v4.app.DialogFragment dialog, String newText, int result) {
    dialog.dismiss();
    switch (result) {
      case 3:
        // Other dialogs that return button 3 to this listener are left alone unless their tag is a
        // delete tag.
        if (activity.isDeleteTag(dialog.getTag())) {
          int pos = activity.parseDeleteIndex(dialog.getTag());

          Evaluation item = activity.historyItems.get(pos);
          EvalHistoryDao.getInstance().delete(item.getId());
          // Reloading the full list from the DAO keeps historyItems equal to stored data.
          // RESULT_OK then becomes the result this activity returns to the one that started it.
          activity.historyItems = EvalHistoryDao.getInstance().getEvalList();
          activity.adapter.setItems(activity.historyItems);
          activity.setResult(Activity.RESULT_OK);
        }
        break;
    }
  }

  private final TouchCalcHistoryListActivity activity;
}
