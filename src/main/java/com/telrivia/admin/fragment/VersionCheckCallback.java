/*
 * Handles the update check on the about screen. The loading dialog is dismissed on every outcome.
 * An update popup appears only when the server answers "0" with an update type that is neither
 * empty nor "0".
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.dialog.UpdatePopup;
import com.telrivia.admin.model.ProductInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.UpdateResponse;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

class VersionCheckCallback implements ResultCallback {
	final AboutFragment1 fragment;
	
	VersionCheckCallback(AboutFragment1 newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		if(fragment.loadingDialog != null){
			fragment.loadingDialog.dismiss();
		}
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		if(fragment.loadingDialog != null){
			fragment.loadingDialog.dismiss();
		}
		UpdateResponse entity = (UpdateResponse) result;
		if("0".equals(entity.getReturnCode())){
			ProductInfo updateInfo = entity.getUpdateInfo();
			// An empty or "0" update type shows the same toast as a non-"0" return code.
			if(StringUtil.isEmpty(updateInfo.getUpdateType()) || "0".equals(updateInfo.getUpdateType())){
				ToastUtil.showToast(R.string.ordery_ver);
			}else{
				UpdatePopup popup = new UpdatePopup(fragment.getActivity(),
						updateInfo, false);
				// Both popup callbacks receive this callback, which is how they reach the
				// fragment.
				popup.setListener(new UpdateConfirmCallback(this, updateInfo));
				popup.setDismissCallback(new ShareDialogCloseCallback(this));
				popup.toggle();
			}
		}else{
			ToastUtil.showToast(R.string.ordery_ver);
		}
	}
}
