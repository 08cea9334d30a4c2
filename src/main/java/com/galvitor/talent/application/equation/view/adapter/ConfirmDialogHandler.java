/*
 * Handles the result of the removal dialog opened by EquationAddAdapter.confirmRemoval. The dialog
 * is always dismissed first. Only button index 2 goes on to remove: it reads the row position back
 * from the dialog tag and asks the adapter to remove the worksheet found there.
 */
package com.galvitor.talent.application.equation.view.adapter;

import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.dialog.CommonInputDialog;

class ConfirmDialogHandler implements CommonInputDialog.OnInputListener {

    final EquationAddAdapter owner;

    ConfirmDialogHandler(EquationAddAdapter owner) {
        this.owner = owner;
    }

    public void onResult(android.support.v4.app.DialogFragment dialog,
            String inputText, int buttonIndex) {

        dialog.dismiss();

        switch (buttonIndex) {

            case 2:
                // The dialog tag holds the list position of the item to remove.
                String msg = dialog.getTag();
                // parseInt throws NumberFormatException if the tag is not a decimal integer. The
                // worksheet is looked up again by index when the result arrives, so the list must
                // still hold it at that position.
                int index = Integer.parseInt(msg);
                owner.removeEquation(index, null, (Worksheet) owner.getItem(index));
                break;
        }

    }

}
