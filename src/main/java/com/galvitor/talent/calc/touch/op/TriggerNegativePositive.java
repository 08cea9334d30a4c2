/*
 * Sign toggle key. It flips a "-" or "+" just before the cursor to the other sign, and otherwise
 * inserts "+".
 */
package com.galvitor.talent.calc.touch.op;

import android.text.Editable;
import android.widget.EditText;

import com.galvitor.talent.CalcTalentApp;
import com.puntek.calculator.R;

public class TriggerNegativePositive extends BaseOperator {

    public TriggerNegativePositive() {
        super(CalcTalentApp.getResString(R.string.negative_positive));
    }

    public boolean apply(EditText btv) {
        Editable str = btv.getText();
        // At the start of the text, or after any other character, a "+" is inserted. For example,
        // "5-" with the cursor at 2 becomes "5+", and "5" becomes "5+".
        if (btv.getSelectionStart() > 0) {

            String o = str.subSequence(btv.getSelectionStart() - 1, btv.getSelectionStart()).toString();

            if ("-".equals(o)) {
                str.replace(btv.getSelectionStart() - 1, btv.getSelectionStart(),"+");
            }
            else if ("+".equals(o)) {
                str.replace(btv.getSelectionStart() - 1, btv.getSelectionStart(),"-");
            }
            else {
                str.insert(btv.getSelectionStart(),"+");
            }
        } else {
            str.insert(btv.getSelectionStart(), "+");
        }

        // Always returns true, whether it flipped a sign or inserted one.
        return true;

    }
}
