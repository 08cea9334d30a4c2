/*
 * Turns each text change in the search field into a MSG_SEARCH message holding the field's full
 * current text, and sends it to the fragment's handler instead of filtering directly.
 */
package com.galvitor.talent.application.equation.view;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final EquationAddCalcFragment fragment;
  
  SearchTextWatcher(EquationAddCalcFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Nothing is sent while allCalcs is empty, so typing before the first onShow load starts no
    // search.
    if (fragment.allCalcs.size() > 0) {
      Message msg = Message.obtain();
      msg.what = EquationAddCalcFragment.MSG_SEARCH;
      Bundle data = new Bundle();
      data.putString("com.galvitor.talent.application.equation.view.EquationAddCalcFragment.KEY_WORD",
          fragment.searchEdit.getText().toString());
      msg.setData(data);
      fragment.handler.sendMessage(msg);
    }
    
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    
  }
}
