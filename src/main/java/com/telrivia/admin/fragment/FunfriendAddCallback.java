/*
 * Handles the reply to adding a friend. On return code "0", both the friend record and the
 * fragment's status become "1", and the action button is disabled and relabelled with the adding
 * text. Otherwise the server's detail is shown.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

class FunfriendAddCallback implements ResultCallback {
	final FunfriendDetailFragment fragment;
	
	FunfriendAddCallback(FunfriendDetailFragment newFragment){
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
			fragment.friend.setStatus("1");
			fragment.status = "1";
			fragment.actionButton.setEnabled(false);
			fragment.actionButton.setText(R.string.adding);
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
