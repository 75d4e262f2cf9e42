/*
 * Handles the answer to the registration request. Code "0" shows a success toast and switches the
 * host activity to its login tab. Any other code toasts the server's detail text, and a network
 * failure toasts the generic message.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.activity.LoginActivity1;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

class RegisterCallback implements ResultCallback {
	final RegisteredFragment1 fragment;
	
	RegisterCallback(RegisteredFragment1 newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		BaseResponse entity = (BaseResponse) result;
		if("0".equals(entity.getReturnCode())){
			ToastUtil.showToast(R.string.registered_suc);
			// the new account logs in on the login page
			((LoginActivity1) fragment.getActivity()).selectLoginTab();
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
