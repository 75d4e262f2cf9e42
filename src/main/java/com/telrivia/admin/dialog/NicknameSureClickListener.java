/*
 * Validates the nickname dialog's input on confirm. Empty text shows the current mode's hint as a
 * toast and keeps the dialog open. Otherwise the dialog closes and the listener receives the sure
 * id with the text exactly as typed, untrimmed.
 */
package com.telrivia.admin.dialog;

import android.view.View;

import com.telrivia.admin.R;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

class NicknameSureClickListener implements View.OnClickListener {
    final NicknameDialog dialog;

    NicknameSureClickListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = dialog.nicknameInput.getText().toString();
        if (StringUtil.isEmpty(name)) {
            if (dialog.isFriendVerification) {
                ToastUtil.showToast(R.string.edit_verific_hint);
            } else {
                ToastUtil.showToast(R.string.edit_nickname_hint);
            }
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onResult(R.id.dialog_modif_care_sure_tv, name);
            }
        }
    }
}
