/*
 * Handles the member detail answer. Only when the code is "0", info is present and a user is
 * signed in, it copies the advance value onto the current user object and writes that user back to
 * the user info cache as an INSERT.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.MemberInfoResponse;

/**
 * 会员详情：更新并缓存当前用户的余额（children），首页的收益在 onResume 时显示它
 */
class HomeUserInfoCallback implements ResultCallback {
	final HomeFragment fragment;
	
	HomeUserInfoCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
	}
	
	@Override
	public void onSuccess(Object result) {
		MemberInfoResponse entity = (MemberInfoResponse) result;
		MemberInfo user = TelriViaApplication.getCurrentUser();
		if("0".equals(entity.getReturnCode()) && entity.getInfo() != null && user != null){
			// Every other field of the cached user stays as it was; only advance comes from the
			// response.
			user.setAdvance(entity.getInfo().getAdvance());
			DataCacheManage.userinfoCache(UserInfoCache.INSERT, user, null);
		}
	}
}
