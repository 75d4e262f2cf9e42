/*
 * Handles the reply to a password change on the reset screen. On return code "0", it shows a
 * success toast, stores the new password on the signed-in user and writes that user back to the
 * user info cache. It then leaves the screen.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

class PasswordChangeCallback implements ResultCallback {
	final ForgetPasswordFragment1 fragment;
	final String password;
	
	PasswordChangeCallback(ForgetPasswordFragment1 newFragment, String newPassword){
		fragment = newFragment;
		password = newPassword;
	}
	
	@Override
	public void onFailure() {
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		BaseResponse entity = (BaseResponse) result;
		if("0".equals(entity.getReturnCode())){
			ToastUtil.showToast(R.string.modif_password_suc);
			MemberInfo currUser = TelriViaApplication.getCurrentUser();
			// When no user is signed in, there is no current user to update, so only the toast and
			// the navigation happen.
			if(currUser != null){
				currUser.setPassword(password);
				DataCacheManage.userinfoCache(UserInfoCache.INSERT, currUser, null);
			}
			fragment.getActivity().onBackPressed();
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
