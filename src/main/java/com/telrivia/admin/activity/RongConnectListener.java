package com.telrivia.admin.activity;

import com.telrivia.admin.util.Logger;

import io.rong.imlib.RongIMClient;

/**
 * Connect callback of the automatic login. The splash is gone by the time it answers, so the
 * outcome is only logged.
 */
class RongConnectListener extends RongIMClient.ConnectCallback {

    final SplashActivity activity;

    RongConnectListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        Logger.log("RongIM connected: " + userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.log("RongIM connect failed: " + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        Logger.log("RongIM token incorrect");
    }
}
