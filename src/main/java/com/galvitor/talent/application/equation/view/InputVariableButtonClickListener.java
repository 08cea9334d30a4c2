/*
 * Answers the input page's calculate button by hiding the soft keyboard, then saving the typed
 * values and returning to the group page.
 */
package com.galvitor.talent.application.equation.view;

import android.view.View;

import com.galvitor.talent.CalcTalentApp;

class InputVariableButtonClickListener implements View.OnClickListener {
    final EquationInputVariableFragment fragment;

    InputVariableButtonClickListener(EquationInputVariableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, while the page's root view is still showing.
        CalcTalentApp.hideKeyboard(fragment.rootView);

        fragment.saveAndReturn();
    }
}
