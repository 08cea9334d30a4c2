/*
 * Maps the fragment's popup menu positions to actions, logging each one before it runs. Position 0
 * shows the history pane, 1 asks to confirm clearing today's history, and 2 asks to confirm
 * clearing all history; any other position does nothing.
 */
package com.galvitor.talent.application.touch.view;

import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.view.PopupMenu;

class FragmentMenuActionListener implements PopupMenu.ItemClickListener {

  @Override
  public void onItemSelected(int position) {
    switch (position) {
      case 0:
        AnalyticsManager.getInstance().logShowHistory();
        fragment.showHistoryPane();
        break;
      case 1:
        AnalyticsManager.getInstance().logClearDayHistory();
        fragment.confirmClearTodayHistory();
        break;
      case 2:
        AnalyticsManager.getInstance().logClearAllHistory();
        fragment.confirmClearAllHistory();
        break;
      default:
        break;
    }
  }

  FragmentMenuActionListener(TouchCalcFragment touchCalcFragment) {
    this.fragment = touchCalcFragment;
  }

  final TouchCalcFragment fragment;

}
