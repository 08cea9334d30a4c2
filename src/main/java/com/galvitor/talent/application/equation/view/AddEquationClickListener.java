/*
 * Forwards a tap on the equation edit list's add button to the activity, which starts adding an
 * equation.
 */
package com.galvitor.talent.application.equation.view;

import android.annotation.SuppressLint;
import android.view.View;

class AddEquationClickListener implements View.OnClickListener {
    /**
     * Kept so the click can reach the activity's add flow.
     */
    final EquationEditEquationListActivity activity;

    AddEquationClickListener(EquationEditEquationListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onClick(View v) {
        activity.startAddEquation();
    }
}
