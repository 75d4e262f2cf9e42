/*
 * Closes the nickname dialog on cancel; the typed text is dropped and the result listener is not
 * called.
 */
package com.telrivia.admin.dialog;

import android.view.View;

class NicknameCancelClickListener implements View.OnClickListener {
    final NicknameDialog dialog;

    NicknameCancelClickListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
