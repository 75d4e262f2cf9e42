/*
 * Connects the chat client for FunfriendActivity1 and builds its conversation list once the
 * connection succeeds. The error and token-incorrect handlers leave the activity unchanged.
 */
package com.telrivia.admin.activity;

import io.rong.imlib.RongIMClient;

class FunfriendConnectCallback extends RongIMClient.ConnectCallback {

    final FunfriendActivity1 activity;

    FunfriendConnectCallback(FunfriendActivity1 activity) {
        this.activity = activity;
    }

    /**
     * 连接融云成功
     */
    @Override
    public void onSuccess(String userId) {
        // Passes the connected user id to onConnected, although onConnected does not use it.
        onConnected(userId);
    }

    public void onConnected(String userId) {
        activity.setupConversationList();
    }

    /**
     * 连接融云失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    /**
     * Token 错误
     */
    @Override
    public void onTokenIncorrect() {

    }
}
