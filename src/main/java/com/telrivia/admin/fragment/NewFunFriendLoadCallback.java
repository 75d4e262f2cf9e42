/*
 * Fills the new-friend request list and sets the loading view. A failure or a non-zero code shows
 * the no-data state and a toast. Code "0" stores the list on the fragment, shows no-data if it is
 * empty or hides the loading view, and passes the list to the adapter.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.MemberListResponse;
import com.telrivia.admin.util.ToastUtil;

/**
 * The friend requests (newest first, each with its status and verification text) fill the list.
 */
class NewFunFriendLoadCallback implements ResultCallback {
	final NewFunFriendFragment fragment;

	NewFunFriendLoadCallback(NewFunFriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onFailure() {
		fragment.loadingProgress.showNoData();
		ToastUtil.showToast(R.string.public_network_fail);
	}

	@Override
	public void onSuccess(Object result) {
		MemberListResponse entity = (MemberListResponse) result;
		if ("0".equals(entity.getReturnCode())) {
			// Kept on the fragment because the agree callback looks rows up in it by position.
			fragment.funfriendList = entity.getMemberList();
			if (fragment.funfriendList.isEmpty()) {
				fragment.loadingProgress.showNoData();
			} else {
				fragment.loadingProgress.hideLoading();
			}
			fragment.adapter.setData(fragment.funfriendList);
		} else {
			fragment.loadingProgress.showNoData();
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
