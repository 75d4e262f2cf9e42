package com.telrivia.admin.fragment;

import com.telrivia.admin.util.Logger;

import io.rong.imlib.RongIMClient;

/**
 * Connect callback of the login screen, which is usually closed by the time it answers, so the
 * outcome is only logged.
 */
class RongConnectCallback extends RongIMClient.ConnectCallback {

    final LoginFragment1 fragment;

    RongConnectCallback(LoginFragment1 fragment) {
        this.fragment = fragment;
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
