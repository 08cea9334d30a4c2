/*
 * Runs searches queued by SearchTextWatcher: for a MSG_SEARCH message, it reads the keyword from
 * the message's data bundle and passes it to the fragment's filterCalcs. Other message codes are
 * ignored.
 */
package com.galvitor.talent.application.equation.view;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
  final EquationAddCalcFragment fragment;
  SearchHandler(EquationAddCalcFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg != null) {
      switch (msg.what) {
      case EquationAddCalcFragment.MSG_SEARCH:
        // This key must match the one SearchTextWatcher writes.
        String keyword = msg.getData().getString(
            "com.galvitor.talent.application.equation.view.EquationAddCalcFragment.KEY_WORD");
        fragment.filterCalcs(keyword);
        break;
      }
    }
  }
}
