/*
 * Re-enables UserInfoFragment's fieldLayout when the care dialog is dismissed, so the field row
 * can be tapped again.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.dialog.CareDialog;

class UserInfoEnableCallback implements CareDialog.CareDismissCallback {

    final UserInfoFragment fragment;

    UserInfoEnableCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        fragment.fieldLayout.setEnabled(true);
    }
}
