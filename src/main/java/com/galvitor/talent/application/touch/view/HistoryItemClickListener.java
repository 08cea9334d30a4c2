/*
 * Shows the activity's popup menu under a tapped history row. The menu and its entries are built
 * only on the first tap and kept in the activity's dialogHost; later taps reuse the same menu.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;
import android.widget.AdapterView;

import com.galvitor.talent.common.view.PopupMenu;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

  @Override
  public void onItemClick(AdapterView<?> parent, View clickedView, int position,
      long id) {
    if (activity.dialogHost == null) {
      activity.dialogHost = new PopupMenu(activity);
      String[] menuItems = new String[] { "编辑", "分享...", "保存算式" };

      activity.dialogHost.addItems(menuItems);
    }
    // A fresh HistoryMenuActionListener is set on each tap and replaces the previous one.
    activity.dialogHost.setItemClickListener(new HistoryMenuActionListener(this));
    activity.dialogHost.showAsDropDown(clickedView);
  }

  HistoryItemClickListener(TouchCalcHistoryListActivity activity) {
    this.activity = activity;
  }

  final TouchCalcHistoryListActivity activity;
}
