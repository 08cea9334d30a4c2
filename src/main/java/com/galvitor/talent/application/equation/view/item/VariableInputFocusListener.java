/*
 * Switches the owner's value field between edit mode and display mode as the field gains and loses
 * focus.
 */
package com.galvitor.talent.application.equation.view.item;

import android.view.View;

class VariableInputFocusListener implements View.OnFocusChangeListener {
    final EquationVariableInputView owner;

    VariableInputFocusListener(EquationVariableInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The field is cleared before editing is set, so the watcher ignores the clearing; leaving
        // without typing therefore keeps the old value.
        if (hasFocus) {
            owner.valueInput.setText("");
            owner.editing = hasFocus;
        } else {
            // Editing is cleared before the unit text is written back, so the watcher does not
            // save the suffixed text as the value.
            owner.editing = hasFocus;
            owner.valueInput.setText(owner.getUnitText());
        }
    }
}
