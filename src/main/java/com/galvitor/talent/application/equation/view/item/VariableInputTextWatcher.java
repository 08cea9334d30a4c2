/*
 * After each change, copies the field's text into the owner's stored value, but only while the
 * owner is in edit mode.
 */
package com.galvitor.talent.application.equation.view.item;

import android.text.Editable;
import android.text.TextWatcher;

class VariableInputTextWatcher implements TextWatcher {
    final EquationVariableInputView owner;

    VariableInputTextWatcher(EquationVariableInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Outside edit mode, the changes come from the focus listener's own setText calls, and
        // those must not overwrite the value.
        if (owner.editing) {
            owner.value = owner.valueInput.getText().toString();
        }
    }
}
