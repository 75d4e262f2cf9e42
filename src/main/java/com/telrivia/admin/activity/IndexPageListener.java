/*
 * Handles button clicks on the index pager's pages.
 */
package com.telrivia.admin.activity;

import android.content.Intent;

import com.telrivia.admin.pageradapter.IndexAdapter;

class IndexPageListener implements IndexAdapter.OnButtonClickListener {

    final IndexViewStubListener parent;

    IndexPageListener(IndexViewStubListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(int position) {
        // Only the button reported for position 3 acts. It opens the login screen and finishes the
        // splash activity, so back does not return to the pager.
        if (position == 3) {
            Intent intent = new Intent();
            intent.setClass(parent.activity, LoginActivity1.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }
    }
}
