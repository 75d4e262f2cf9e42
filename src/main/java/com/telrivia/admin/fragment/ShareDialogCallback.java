/*
 * Acts on a tap in the friend list's invite sheet. The tapped view id picks WeChat, Moments, QQ or
 * Weibo, and ShareHelper shares the fixed picture along with the member id. A forwarder turns each
 * share result into a Message whose what is the result state and sends it to the fragment's
 * handler.
 */
package com.telrivia.admin.fragment;

import android.os.Message;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.util.ShareHelper;

/**
 * Invite sheet of the friend list: each platform shares the register link carrying the member id;
 * the result goes to the fragment's handler as the message's what.
 */
class ShareDialogCallback implements ResultCallback {

	final MyFunfriendFragment fragment;
	final String memberId;

	ShareDialogCallback(MyFunfriendFragment fragment, String memberId) {
		this.fragment = fragment;
		this.memberId = memberId;
	}

	@Override
	public void onResult(int vid, Object data) {
		// A new forwarder is built on each tap. Sending through the handler delivers the state on
		// the handler's looper, whichever thread ShareHelper reports from.
		ShareHelper.ShareCallback forwarder = new ShareHelper.ShareCallback() {
			@Override
			public void onResult(int state, Object data) {
				Message message = new Message();
				message.what = state;
				fragment.handler.sendMessage(message);
			}
		};
		String picUrl = "http://cdn.example/statics/attachment/app/erweima.png";
		// A view id other than these four does nothing.
		if (vid == R.id.dialog_advdetail_weixin_tv) {
			ShareHelper.getInstance(fragment.getActivity(), memberId, forwarder).shareToWechat(picUrl);
		} else if (vid == R.id.dialog_advdetail_weixin_friend_tv) {
			ShareHelper.getInstance(fragment.getActivity(), memberId, forwarder).shareToMoments(picUrl);
		} else if (vid == R.id.dialog_advdetail_qq_friend_tv) {
			ShareHelper.getInstance(fragment.getActivity(), memberId, forwarder).shareToQQ(picUrl);
		} else if (vid == R.id.dialog_advdetail_sina_weibo_tv) {
			ShareHelper.getInstance(fragment.getActivity(), memberId, forwarder).shareToWeibo(picUrl);
		}
	}
}
