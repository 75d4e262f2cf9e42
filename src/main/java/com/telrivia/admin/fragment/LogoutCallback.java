/*
 * Handles the logout response for AdminFragment, and either outcome re-enables logoutButton. Codes
 * "0" and "-99" both end the session: the fragment flag is cleared, RongIM logs out, the current
 * user is dropped, cached user and friend data are deleted, and a RemoteLogin broadcast is sent.
 */
package com.telrivia.admin.fragment;

import android.content.Intent;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

import io.rong.imkit.RongIM;

class LogoutCallback implements ResultCallback {

    final AdminFragment fragment;

    LogoutCallback(AdminFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        fragment.logoutButton.setEnabled(true);

        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    public void onSuccess(final Object data) {
        final BaseResponse r = (BaseResponse)data;
        fragment.logoutButton.setEnabled(true);

        // Any other code keeps the session and only toasts the server detail.
        if ("0".equals(r.getReturnCode()) || "-99".equals(r.getReturnCode())) {
            // 更改登录状态
            fragment.loggedIn = false;

            RongIM.getInstance().logout();
            TelriViaApplication.setCurrentUser(null);

            // 清除缓存
            DataCacheManage.userinfoCache(UserInfoCache.DELE, null, null);
            // Deletes use null for every argument other than the DELE action.
            DataCacheManage.funfriendCache(FunfriendCache.DELE, null, null, null, null, null);

            TelriViaApplication.getInstance().sendBroadcast(new Intent("com.telrivia.admin.RemoteLogin"));
        }
        else
            ToastUtil.showToast(r.getDetail());
    }
}
