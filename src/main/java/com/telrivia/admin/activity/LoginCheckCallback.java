/*
 * Handles the result of the splash screen's automatic login. Every outcome ends in gotoMain. A
 * successful response with code "0" first stores the returned user and starts background loading.
 */
package com.telrivia.admin.activity;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.MemberInfoResponse;

class LoginCheckCallback implements ResultCallback {

    final SplashActivity activity;
    final MemberInfo loginInfo;

    LoginCheckCallback(SplashActivity activity, MemberInfo loginInfo) {
        this.activity = activity;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onFailure() {
        // A failed request opens the main screen with the cached user left in place.
        activity.gotoMain();
    }

    @Override
    public void onSuccess(Object result) {
        MemberInfoResponse response = (MemberInfoResponse) result;
        // Return code "0" is success. The server's info replaces the cached user but keeps the
        // cached password, which login sent with the mobile.
        if ("0".equals(response.getReturnCode())) {
            MemberInfo info = response.getInfo();
            info.setPassword(loginInfo.getPassword());
            TelriViaApplication.getInstance().setCurrentUser(info);
            DataCacheManage.userinfoCache(UserInfoCache.INSERT, info, null);
            activity.startLoading();
        }
        // Runs for every return code. A rejected login still opens the main screen, with the
        // member id and token already cleared by handleUserInfo.
        activity.gotoMain();
    }
}
