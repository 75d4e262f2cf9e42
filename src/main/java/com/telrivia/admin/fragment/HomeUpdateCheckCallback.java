/*
 * Handles the answer to the version check. It returns without showing anything unless the code is
 * "0", update info is present and the fragment is still attached. It opens an UpdatePopup only
 * when updateType is non-empty and not "0", with a confirm callback that starts the download and a
 * dismiss callback that finishes the activity.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.dialog.UpdatePopup;
import com.telrivia.admin.model.ProductInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.UpdateResponse;
import com.telrivia.admin.util.StringUtil;

/**
 * 启动时的版本检查：有新版本才弹出升级窗口，没有时什么也不显示
 */
class HomeUpdateCheckCallback implements ResultCallback {
	final HomeFragment fragment;
	
	HomeUpdateCheckCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
	}
	
	@Override
	public void onSuccess(Object result) {
		UpdateResponse entity = (UpdateResponse) result;
		ProductInfo updateInfo = entity.getUpdateInfo();
		if(!"0".equals(entity.getReturnCode()) || updateInfo == null || fragment.getActivity() == null){
			return;
		}
		if(!StringUtil.isEmpty(updateInfo.getUpdateType()) && !"0".equals(updateInfo.getUpdateType())){
			UpdatePopup popup = new UpdatePopup(fragment.getActivity(), updateInfo, false);
			popup.setListener(new HomeUpdateConfirmCallback(fragment, updateInfo));
			popup.setDismissCallback(new HomeUpdateDismissCallback(fragment));
			popup.toggle();
		}
	}
}
