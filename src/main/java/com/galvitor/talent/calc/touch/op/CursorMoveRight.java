/*
 * Moves the cursor one character right from the selection end, collapsing any selection. Returns
 * false when the cursor is already at the end of the text.
 */
package com.galvitor.talent.calc.touch.op;

import android.widget.EditText;

import com.galvitor.talent.CalcTalentApp;
import com.puntek.calculator.R;

public class CursorMoveRight extends BaseOperator {

    public CursorMoveRight() {
        super(CalcTalentApp.getResString(R.string.mv_right));
    }

    /**
     * Always reports an offset of zero, ignoring any value given to setCursorOffset.
     */
    @Override
    public int getCursorOffset() {
        return 0;
    }

    @Override
    public boolean apply(EditText btv) {

        if (btv.getSelectionEnd() < btv.length()) {
            btv.setSelection(btv.getSelectionEnd() + 1);

            return true;
        }

        return false;

    }
}
