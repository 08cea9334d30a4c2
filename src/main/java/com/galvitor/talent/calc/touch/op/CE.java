/*
 * Clear-entry key. Its apply empties the whole EditText, whatever the cursor or selection, and
 * returns true.
 */
package com.galvitor.talent.calc.touch.op;

import android.widget.EditText;

import com.galvitor.talent.CalcTalentApp;
import com.puntek.calculator.R;

public class CE extends BaseOperator {

    public CE() {
        super(CalcTalentApp.getResString(R.string.ce));
    }

    public boolean apply(EditText btv) {
        btv.setText("");
        return true;
    }
}
