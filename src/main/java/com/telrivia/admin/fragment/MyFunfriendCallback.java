package com.telrivia.admin.fragment;

import android.view.View;

import com.telrivia.admin.R;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.MemberListResponse;
import com.telrivia.admin.util.ToastUtil;

/**
 * The server's friend list replaces the cache (INSERT), and the list is then read back from the
 * cache. have_new shows the dot on the new-friend row.
 */
class MyFunfriendCallback implements ResultCallback {
	final MyFunfriendFragment fragment;

	MyFunfriendCallback(MyFunfriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onFailure() {
		fragment.listView.stopRefresh();
		ToastUtil.showToast(R.string.public_network_fail);
	}

	@Override
	public void onSuccess(Object result) {
		fragment.listView.stopRefresh();
		MemberListResponse entity = (MemberListResponse) result;
		if ("0".equals(entity.getReturnCode())) {
			fragment.newFunfriendHint.setVisibility(entity.isHaveNew() ? View.VISIBLE : View.GONE);
			DataCacheManage.funfriendCache(FunfriendCache.INSERT, entity.getMemberList(), null, null, null, null);
			// Queued after the insert on the one cache thread, so it reads the new list.
			fragment.loadFunfriends(false);
		} else {
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
