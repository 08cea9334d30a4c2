/*
 * Sends a tap on the group page's calculate button to the fragment, which swaps in the variable
 * input page for the same worksheet.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

class CalcButtonClickListener implements View.OnClickListener {
    final EquationGroupCalcFragment fragment;

    CalcButtonClickListener(EquationGroupCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openInputFragment();
    }
}
