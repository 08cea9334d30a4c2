/*
 * Backspace key: deletes the selected range, or the single character before a collapsed cursor.
 */
package com.galvitor.talent.calc.touch.op;

import android.text.Editable;
import android.widget.EditText;

import com.galvitor.talent.CalcTalentApp;
import com.puntek.calculator.R;

public class Delete extends BaseOperator {

    public Delete() {
        super(CalcTalentApp.getResString(R.string.del));
    }

    public boolean apply(EditText btv) {
        Editable eb = btv.getText();

        // Nothing is deleted when the text is empty or the selection ends at 0. For example, with
        // the cursor at 3 in "123" the "3" is removed, while selecting 1 to 3 removes "23".
        if (eb.length() > 0 && btv.getSelectionEnd() > 0) {
            if (btv.getSelectionStart() == btv.getSelectionEnd())
                eb.delete(btv.getSelectionStart() - 1, btv.getSelectionStart());
            else
                eb.delete(btv.getSelectionStart(), btv.getSelectionEnd());
            return true;
        }

        return false;
    }
}
