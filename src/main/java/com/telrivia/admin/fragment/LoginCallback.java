package com.telrivia.admin.fragment;

import android.content.Intent;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.MemberInfoResponse;
import com.telrivia.admin.util.ToastUtil;

class LoginCallback implements ResultCallback {

    final LoginFragment1 fragment;
    final String password;

    LoginCallback(LoginFragment1 fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    private void dismissDialog() {
        // onDestroy may have cleared the dialog already.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure() {
        dismissDialog();
        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    public void onSuccess(Object o) {
        dismissDialog();
        MemberInfoResponse response = (MemberInfoResponse) o;
        if ("0".equals(response.getReturnCode())) {
            // The password is kept in the member info, so the splash can log in again with the cached user.
            MemberInfo info = response.getInfo();
            info.setPassword(password);
            TelriViaApplication.setCurrentUser(info);
            DataCacheManage.userinfoCache(UserInfoCache.INSERT, info, null);
            fragment.startConnectThread();
            if (fragment.isClose) {
                // Opened from inside the app: the main screen is still there and refreshes itself.
                fragment.getActivity().sendBroadcast(new Intent("com.telrivia.admin.Loging"));
                fragment.getActivity().finish();
            } else {
                fragment.gotoMain();
            }
        } else {
            ToastUtil.showToast(response.getDetail());
        }
    }
}
