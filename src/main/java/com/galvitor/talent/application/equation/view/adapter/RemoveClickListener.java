/*
 * Click handler for a worksheet row's added button. It keeps the adapter, row position and
 * worksheet from bind time, and on click asks EquationAddAdapter.confirmRemoval to open a
 * confirmation dialog instead of removing directly.
 */
package com.galvitor.talent.application.equation.view.adapter;

import android.view.View;

import com.galvitor.talent.calc.editor.Worksheet;

class RemoveClickListener implements android.view.View.OnClickListener {

    final EquationAddAdapter owner;
    final int                position;
    final Worksheet          item;

    RemoveClickListener(EquationAddAdapter owner, int position,
            Worksheet item) {

        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    public void onClick(View view) {
        owner.confirmRemoval(position, item);
    }
}
