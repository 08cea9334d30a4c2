/*
 * Key for arithmetic operators that keeps the expression free of stacked operators. With a
 * collapsed cursor, it inspects the two characters before the cursor. A minus may follow another
 * operator once, as a sign, while any other basic operator replaces the operator already there.
 * Other keys, and any selection, fall back to BaseOperator.apply.
 */
package com.galvitor.talent.calc.touch.op;

import android.text.Editable;
import android.widget.EditText;

import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.util.StringUtils;

public class Operator extends BaseOperator {

    public Operator(String label) {
        super(label);
        setDefaults();
    }

    public Operator() {
        setDefaults();
    }

    private void setDefaults() {
        setCursorOffset(0); 
    }

    @Override
    public boolean apply(EditText btv) {

        if (btv.getSelectionStart() == btv.getSelectionEnd()) {

            Editable eb = btv.getText();

            String preCh = null;
            if (btv.getSelectionStart() > 0) {
                preCh = eb.subSequence(btv.getSelectionStart() - 1, btv.getSelectionStart()).toString();
            }

            String prePreCh = null;
            // Reads a second character only when at least two precede the cursor; otherwise
            // prePreCh stays null.
            if (btv.getSelectionStart() - 1 > 0) {
                prePreCh = eb.subSequence(btv.getSelectionStart() - 2, btv.getSelectionStart() - 1).toString();
            }

            // The minus key is recognised by its alternate text, not by its label.
            if (CalcUtils.isMinus(getAlternateText())) {

                if (isBasicOperator(preCh)) { //if before is an operator

                    if (isBasicOperator(prePreCh)) { //if before's before is an operator too, replace with new op

                        if (CalcUtils.isMinus(preCh)) { //if is minus

                            // Two operators already precede the cursor and the nearer one is a
                            // minus, so both are replaced. For example, "5*-" with the cursor at 3
                            // becomes "5" followed by this label. When the pair starts the text,
                            // it becomes a plain "-".
                            if (btv.getSelectionStart() - 2 > 0) {
                                eb.replace(btv.getSelectionStart() - 2,
                                        btv.getSelectionStart(), getLabel());       //replace both chars

                            } else {

                                eb.replace(btv.getSelectionStart() - 2,
                                        btv.getSelectionStart(), "-");
                            }
                        } else {
                            // The nearer of two stacked operators is not a minus, so only that
                            // character is swapped for the label.
                            eb.replace(btv.getSelectionStart() - 1,
                                    btv.getSelectionStart(), getLabel());
                        }
                    } else {

                    	// A single operator precedes the cursor, so the minus is added as a sign,
                    	// e.g. "5*" becomes "5*-".
                    	eb.insert(btv.getSelectionStart(), "-");
    
                    }
                } else { // if no operator before
                    // A non-operator such as a digit gets the normal insert. At the very start of
                    // the text, a literal "-" is inserted in place of the label.
                    if (!StringUtils.isEmpty(preCh)) { // before not empty, insert operator

                        return super.apply(btv);

                    } else {
                        eb.insert(btv.getSelectionStart(), "-");
                    }
                }

            } else {
                if (isBasicOperator(getAlternateText()))//if inserting an operator
                {

                    if (isBasicOperator(preCh)) { //if before is an operator, replace

                        // For example, pressing "+" after "5*-" replaces "*-" and gives "5+",
                        // while pressing "+" after "5*" gives "5+".
                        if (CalcUtils.isMinus(preCh) && isBasicOperator(prePreCh)) {
                            //if is minus and before's before is an operator
                            eb.replace(btv.getSelectionStart() - 2, btv.getSelectionStart(), getLabel());
                            //remove the minus
                        } else {
                            eb.replace(btv.getSelectionStart() - 1, btv.getSelectionStart(), getLabel());
                        }
                    } else {
                        return super.apply(btv);
                    }
                } else {
                    return super.apply(btv);//insert directly
                }
            }

            // Reached only after a direct replace or insert. It repeats the base class's cursor
            // step so these paths place the cursor the way super.apply would.
            if ((btv.getSelectionStart() - getCursorOffset()) >= 0) {
                btv.setSelection(btv.getSelectionStart() - getCursorOffset());
            } else {
                btv.setSelection(0);
            }

            return true;
        }
        // With a selection, the label is inserted at the selection start without the stacking
        // rules.
        return super.apply(btv);

    }

    /**
     * True for basic operator characters.
     */
    private boolean isBasicOperator(String str) {
        // Near the start of the text, the preceding characters can be null, so this check is then
        // passed null.
        return CalcUtils.isBasicOperator(str);
    }

}
