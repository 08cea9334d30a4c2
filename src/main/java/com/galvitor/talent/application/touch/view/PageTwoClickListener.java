/*
 * A tap switches the fragment's pager to the page given by TouchCalcFragment.PAGE_CURRENCY.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class PageTwoClickListener implements android.view.View.OnClickListener {

  PageTwoClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_CURRENCY);

  }

  private final TouchCalcFragment fragment;
}
