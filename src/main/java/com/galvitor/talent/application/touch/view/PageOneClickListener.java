/*
 * A tap switches the fragment's pager to the page given by TouchCalcFragment.PAGE_TECH.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

class PageOneClickListener implements android.view.View.OnClickListener {

  PageOneClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_TECH);
  }

  private final TouchCalcFragment fragment;
}
