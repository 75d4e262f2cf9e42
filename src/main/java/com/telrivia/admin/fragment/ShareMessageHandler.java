/*
 * Handler callback for the invite share result. The values 1, 2 and 3 of what each map to a toast.
 * Every message, unknown values included, is reported as handled by returning true.
 */
package com.telrivia.admin.fragment;

import android.os.Handler;
import android.os.Message;

import com.telrivia.admin.R;
import com.telrivia.admin.util.ToastUtil;

/**
 * Shows a toast for the invite share's result in msg.what: 1 success, 2 cancelled, 3 failed.
 */
class ShareMessageHandler implements Handler.Callback {

	final MyFunfriendFragment fragment;

	ShareMessageHandler(MyFunfriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.showToast(R.string.share_suc);
		} else if (msg.what == 2) {
			ToastUtil.showToast(R.string.share_cancel);
		} else if (msg.what == 3) {
			ToastUtil.showToast(R.string.share_fial);
		}
		return true;
	}
}
