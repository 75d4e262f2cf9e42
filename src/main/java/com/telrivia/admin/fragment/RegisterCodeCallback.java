/*
 * Handles the register page's verification code request. A failure re-enables the code button at
 * once. Any server answer, success or not, toasts the result and schedules the fragment's
 * countdown runnable after the interval, so the button stays disabled until the countdown
 * re-enables it.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

/**
 * The register page's twin of ForgetPasswordCodeCallback.
 */
class RegisterCodeCallback implements ResultCallback {
	final RegisteredFragment1 fragment;
	
	RegisterCodeCallback(RegisteredFragment1 newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		fragment.checkTv.setEnabled(true);
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		BaseResponse entity = (BaseResponse) result;
		if("0".equals(entity.getReturnCode())){
			ToastUtil.showToast(R.string.check_suc_hint);
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
		fragment.checkTv.postDelayed(fragment.countdownRunnable, fragment.countdownIntervalMillis);
	}
}
