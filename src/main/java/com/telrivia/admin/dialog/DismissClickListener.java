/*
 * Calls dismiss on the UserInfoDialog it was built with whenever the view it is attached to is
 * clicked.
 */
package com.telrivia.admin.dialog;

import android.view.View;

/**
 * UserInfoDialog的取消按钮
 */
class DismissClickListener implements View.OnClickListener {
    final UserInfoDialog dialog;

    DismissClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
