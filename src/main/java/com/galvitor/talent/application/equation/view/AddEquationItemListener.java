/*
 * Answers a row pick in the group list by opening the add-equation screen for that row's position.
 * The fragment then waits for that screen's result.
 */
package com.galvitor.talent.application.equation.view;

import android.content.Intent;

import com.galvitor.talent.application.equation.view.adapter.GroupAdapter;

class AddEquationItemListener implements GroupAdapter.GroupSelectListener {
    final EquationGroupCalcFragment fragment;

    AddEquationItemListener(EquationGroupCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position) {
        Intent intent = new Intent(fragment.getActivity(), EquationAddEquationActivity.class);
        // The row position goes in under this full key string, so whoever reads it must use the
        // same literal.
        intent.putExtra("com.galvitor.talent.application.equation.view.EquationAddEquationActivity.EQUATION_INDEX", position);
        // Started from the fragment, not the activity, so the result comes back to the fragment's
        // onActivityResult, which refills the list on RESULT_OK.
        fragment.startActivityForResult(intent, EquationGroupCalcFragment.REQUEST_ADD_EQUATION);
    }
}
