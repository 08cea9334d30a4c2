/*
 * Handles a choice from the menu built by HistoryItemClickListener. Positions 0 to 2 show a toast
 * with the same text as the chosen menu entry, using the parent's activity as context; other
 * positions do nothing.
 */
package com.galvitor.talent.application.touch.view;

import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.view.PopupMenu;

class HistoryMenuActionListener implements PopupMenu.ItemClickListener {

  @Override
  public void onItemSelected(int position) {
    switch (position) {
      case 0:
        ToastUtil.show(parent.activity, "编辑");
        break;
      case 1:
        ToastUtil.show(parent.activity, "分享...");
        break;
      case 2:
        ToastUtil.show(parent.activity, "保存算式");
      default:
        break;
    }
  }

  HistoryMenuActionListener(HistoryItemClickListener historyItemClickListener) {
    this.parent = historyItemClickListener;
  }

  private final HistoryItemClickListener parent;
}
