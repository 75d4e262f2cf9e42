/*
 * Handles the nickname update response. On a "0" code the stored nickname is shown in
 * nicknameValue and set on the current user; other codes toast the server detail, and network
 * failure shows a generic toast.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

class NicknameUpdateCallback implements ResultCallback {

    final UserInfoFragment fragment;
    /**
     * Fixed when the request is made, so the response applies that value and not whatever the
     * input holds later.
     */
    final String nickname;

    NicknameUpdateCallback(UserInfoFragment fragment, String nickname) {
        this.fragment = fragment;
        this.nickname = nickname;
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    public void onSuccess(final Object data) { BaseResponse r = (BaseResponse)data;

        if ("0".equals(r.getReturnCode())) {
            fragment.nicknameValue.setText(nickname);

            TelriViaApplication.getCurrentUser().setName(nickname);
        }
        else ToastUtil.showToast(r.getDetail());
    }
}
