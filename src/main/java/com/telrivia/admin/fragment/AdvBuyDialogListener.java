/*
 * Reacts to the ad detail dialog's button by marking the ad as a favorite through
 * AdvDetailFragment; any other view id is ignored.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

class AdvBuyDialogListener implements ResultCallback {

    final AdvDetailFragment fragment;

    AdvBuyDialogListener(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int vid, Object data) {
        // Only dialog_advdetail_btn acts: collectButton is unselected before addToFavorites() runs.
        if (vid == R.id.dialog_advdetail_btn) {

            fragment.collectButton.setSelected(false);
            fragment.addToFavorites();

        }
    }
}
