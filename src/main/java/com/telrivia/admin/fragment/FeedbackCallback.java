/*
 * Handles the feedback submission reply. Return code "0" leaves the screen through the activity's
 * back handling and shows a success toast. Any other code shows the server's detail, and a network
 * failure shows a generic toast.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

class FeedbackCallback implements ResultCallback {
	final FeedbackFragment fragment;
	
	FeedbackCallback(FeedbackFragment newFragment){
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
			fragment.getActivity().onBackPressed();
			ToastUtil.showToast(R.string.feedback_suc);
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
