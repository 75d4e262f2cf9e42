/*
 * Handles the friend search answer. On code "0" the returned members replace the fragment's
 * results and the adapter's data, and the loading view shows no-data for an empty list or hides
 * otherwise. Other codes and network failures only toast, so the previous results stay on screen.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.MemberListResponse;
import com.telrivia.admin.util.ToastUtil;

/**
 * The members found, each with its status towards me, replace the results.
 */
class SearchFunfriendCallback implements ResultCallback {
	final SearchFunfriendFragment fragment;

	SearchFunfriendCallback(SearchFunfriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onFailure() {
		ToastUtil.showToast(R.string.public_network_fail);
	}

	@Override
	public void onSuccess(Object result) {
		MemberListResponse entity = (MemberListResponse) result;
		if ("0".equals(entity.getReturnCode())) {
			fragment.results = entity.getMemberList();
			fragment.adapter.setData(fragment.results);
			if (fragment.results.isEmpty()) {
				fragment.loadingView.showNoData();
			} else {
				fragment.loadingView.hideLoading();
			}
		} else {
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
