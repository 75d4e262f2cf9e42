/*
 * Handles the avatar upload response for UserInfoFragment. Both outcomes dismiss progressDialog
 * and re-enable rightTv when a dialog exists. A "0" code clears imagePath and, if the server sent
 * an avatar address, stores it on the current user; other codes toast the server detail.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.AvatarResponse;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

class ImgUploadCallback implements ResultCallback {

    final UserInfoFragment fragment;

    ImgUploadCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure() {

        // rightTv is re-enabled only when progressDialog is non-null.
        if (fragment.progressDialog != null) {
            fragment.rightTv.setEnabled(true);
            fragment.progressDialog.dismiss();
        }

        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    public void onSuccess(final Object data) {

        final AvatarResponse r = (AvatarResponse)data;

        if (fragment.progressDialog != null) {
            fragment.rightTv.setEnabled(true);
            fragment.progressDialog.dismiss();
        }

        if ("0".equals(r.getReturnCode())) {
            // Cleared on any "0" code, even when no avatar address came back.
            fragment.imagePath = null;

            if (StringUtil.isEmpty(r.getAvatar())) {
                ToastUtil.showToast(R.string.img_address_null);

            }
            else {
                ToastUtil.showToast(R.string.modif_img_suc);

                final MemberInfo memberInfo = TelriViaApplication.getCurrentUser();
                memberInfo.setAvatar(r.getAvatar());
            }
        }
        else
            ToastUtil.showToast(r.getDetail());
    }
}
