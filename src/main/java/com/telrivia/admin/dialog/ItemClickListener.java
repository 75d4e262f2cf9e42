/*
 * Relays list taps back to the owning UserInfoDialog, reading its listener and items fields
 * directly; a null listener just closes the dialog.
 */
package com.telrivia.admin.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * UserInfoDialog的列表点击：先关闭，再把位置和该项文字交给listener
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoDialog dialog;

    ItemClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();
        if (dialog.listener != null) {
            // The position indexes items directly, so items needs an entry for every adapter row;
            // a tap on row 2 reports items[2].
            dialog.listener.onResult(position, dialog.items[position]);
        }
    }
}
