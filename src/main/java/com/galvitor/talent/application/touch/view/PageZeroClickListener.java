/*
 * A tap switches the fragment's pager to the page given by TouchCalcFragment.PAGE_NORMAL.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class PageZeroClickListener implements android.view.View.OnClickListener {

  PageZeroClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_NORMAL);
  }

  private final TouchCalcFragment fragment;
}
