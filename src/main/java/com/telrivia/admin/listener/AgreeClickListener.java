/*
 * Click listener fixed to one list position; it forwards the click to the adapter's item listener,
 * when set, with that position and null.
 */
package com.telrivia.admin.listener;

import android.view.View;

class AgreeClickListener implements View.OnClickListener{
    final NewFunfriendAdapter adapter;
    final int position;

    AgreeClickListener(NewFunfriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, null);
        }
    }
}
