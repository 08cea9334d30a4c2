/*
 * Moves the cursor one character left from the selection start, collapsing any selection. Returns
 * false at position 0 so the caller can tell nothing moved.
 */
package com.galvitor.talent.calc.touch.op;

import android.widget.EditText;

import com.galvitor.talent.CalcTalentApp;
import com.puntek.calculator.R;

public class CursorMoveLeft extends BaseOperator {

    public CursorMoveLeft() {
        super(CalcTalentApp.getResString(R.string.mv_left));
    }

    public boolean apply(EditText btv) {

        if (btv.getSelectionStart() > 0) {
            btv.setSelection(btv.getSelectionStart() - 1);
            return true;
        }

        return false;

    }
}
