/*
 * Click handler for a formula row's delete button. It keeps the row position from bind time and
 * forwards it to the adapter's FormulaDeleteListener; it does nothing when no listener is set.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.view.View;

class FormulaDeleteClickListener implements android.view.View.OnClickListener {

    final FormulaEditAdapter owner;
    final int position;

    FormulaDeleteClickListener(FormulaEditAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        if(owner.listener != null) {
            owner.listener.onDelete(position);
        }
    }
}
