package com.telrivia.admin.fragment;

import android.content.Intent;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An accepted request makes the sender a friend: the row shows it, the friend is added to the
 * cache, and the friend list is told to reload.
 */
class FunfriendStatusCallback implements ResultCallback {
	final NewFunFriendFragment fragment;
	final OrderInfo funfriend;

	FunfriendStatusCallback(NewFunFriendFragment newFragment, OrderInfo newFunfriend) {
		fragment = newFragment;
		funfriend = newFunfriend;
	}

	@Override
	public void onFailure() {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		ToastUtil.showToast(R.string.public_network_fail);
	}

	@Override
	public void onSuccess(Object result) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		BaseResponse entity = (BaseResponse) result;
		if ("0".equals(entity.getReturnCode())) {
			funfriend.setStatus("0");
			fragment.adapter.notifyDataSetChanged();
			List<OrderInfo> friendList = new ArrayList<OrderInfo>();
			friendList.add(funfriend);
			// The reload queued by the broadcast runs after this add on the one cache thread.
			DataCacheManage.funfriendCache(FunfriendCache.ADD, friendList, null, null, null, null);
			TelriViaApplication.getInstance().sendBroadcast(new Intent("com.telrivia.admin.ReLoadFunfriend"));
		} else {
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
