/*
 * Handles the answer to the sign-in request. On both failure and success it first re-enables the
 * home screen's right title button, then a toast reports the outcome. On code "0" it also reloads
 * the member detail.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

/**
 * 签到结果。signIn() 禁用了签到按钮，这里每条路径都重新启用
 */
class HomeSignInCallback implements ResultCallback {
	final HomeFragment fragment;
	
	HomeSignInCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		fragment.rightTitleView.setEnabled(true);
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		// The button is enabled before the response is cast or read, so a surprise in the response
		// cannot leave it disabled.
		fragment.rightTitleView.setEnabled(true);
		BaseResponse entity = (BaseResponse) result;
		if("0".equals(entity.getReturnCode())){
			ToastUtil.showToast(R.string.sign_suc);
			// The sign-in bonus changes the balance.
			fragment.loadMemberDetail();
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
