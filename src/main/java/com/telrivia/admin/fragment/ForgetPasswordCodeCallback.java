/*
 * Handles the reply to a verification code request on the password reset screen. A network failure
 * re-enables the code button at once. Any server reply, accepted or not, starts the countdown, and
 * CountdownRunnable re-enables the button when it ends.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

class ForgetPasswordCodeCallback implements ResultCallback {
	final ForgetPasswordFragment1 fragment;
	
	ForgetPasswordCodeCallback(ForgetPasswordFragment1 newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		fragment.checkCodeButton.setEnabled(true);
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
		fragment.checkCodeButton.postDelayed(fragment.countdownTask, fragment.countdownInterval);
	}
}
