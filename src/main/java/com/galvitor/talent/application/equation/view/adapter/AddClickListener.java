/*
 * Click handler for a worksheet row's add button: it holds the adapter, row position and worksheet
 * captured when the row was bound, and on click passes them to EquationAddAdapter.addEquation.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.view.View;

import com.galvitor.talent.calc.editor.Worksheet;

class AddClickListener implements android.view.View.OnClickListener {

    final EquationAddAdapter owner;
    final int                position;
    final Worksheet          item;

    AddClickListener(EquationAddAdapter owner, int position,
            Worksheet item) {

        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    public void onClick(View view) {
        owner.addEquation(position, item);
    }
}
