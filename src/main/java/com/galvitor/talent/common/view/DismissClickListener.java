/*
 * Click listener that closes a PopupMenu's window; PopupMenu attaches it to its full-screen
 * backdrop layout.
 */
package com.galvitor.talent.common.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PopupMenu menu;

    DismissClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
    }

}
