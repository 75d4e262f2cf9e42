/*
 * Handles the reply to removing a friend. On return code "0", the friend's status and the
 * fragment's status return to "0", and the action button is re-enabled with the send-message
 * label. The friend is then written to the friend cache.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class FunfriendRemoveCallback implements ResultCallback {
	final FunfriendDetailFragment fragment;
	
	FunfriendRemoveCallback(FunfriendDetailFragment newFragment){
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
			fragment.friend.setStatus("0");
			fragment.status = "0";
			fragment.actionButton.setEnabled(true);
			fragment.actionButton.setText(R.string.send_msg);
			// The cache call takes a list, so the single friend is wrapped in one, and no
			// completion callback is passed.
			List friendList = new ArrayList<>();
			friendList.add(fragment.friend);
			DataCacheManage.funfriendCache(FunfriendCache.ADD, friendList, null, null, null, null);
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
