/*
 * A tap switches the fragment's pager to the page given by TouchCalcFragment.PAGE_UNIT.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class PageThreeClickListener implements android.view.View.OnClickListener {

  PageThreeClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_UNIT);
  }

  private final TouchCalcFragment fragment;
}
