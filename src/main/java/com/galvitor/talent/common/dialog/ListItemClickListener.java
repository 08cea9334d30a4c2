/*
 * Forwards the position of a tapped row to CommonListDialog.notifySelected, ignoring the view and
 * row id; the dialog is not dismissed here.
 */
package com.galvitor.talent.common.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final CommonListDialog dialog;

    ListItemClickListener(CommonListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.notifySelected(position);
    }
}
