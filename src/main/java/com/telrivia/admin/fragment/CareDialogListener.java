/*
 * Passes the confirmed dialog text to UserInfoFragment.updateNickname; data must be a String, and
 * any other view id is ignored.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

class CareDialogListener implements ResultCallback {

    final UserInfoFragment fragment;

    CareDialogListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int vid, Object data) {
        if (vid == R.id.dialog_modif_care_sure_tv) {
            fragment.updateNickname((String)data);
        }
    }
}
