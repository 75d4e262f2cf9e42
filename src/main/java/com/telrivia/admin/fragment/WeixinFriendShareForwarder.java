/*
 * Relays the state of a share started by AdvShareDialogListener to AdminFragment's shareHandler as
 * Message.what; the data argument is not used.
 */
package com.telrivia.admin.fragment;

import android.os.Message;

import com.telrivia.admin.util.ShareHelper;

class WeixinFriendShareForwarder implements ShareHelper.ShareCallback {

    final AdvShareDialogListener owner;

    WeixinFriendShareForwarder(AdvShareDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int state, Object data) {
        final Message message = new Message();
        message.what = state;
        owner.fragment.shareHandler.sendMessage(message);
    }
}
