/*
 * Confirm listener for the popup that VersionCheckCallback opens: it starts the update service for
 * the captured product info, using the popup's data as the force flag, unless the parent's
 * fragment is detached.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.ProductInfo;

/**
 * 升级窗口的确定：开始下载，强制升级时关闭页面
 */
class UpdateConfirmCallback implements ResultCallback {
	final VersionCheckCallback parent;
	final ProductInfo info;

	UpdateConfirmCallback(VersionCheckCallback newParent, ProductInfo info){
		parent = newParent;
		this.info = info;
	}

	@Override
	public void onResult(int id, Object force) {
		if(parent.fragment.getActivity() != null){
			HomeFragment.startUpdateService(parent.fragment.getActivity(), info, (Boolean) force);
		}
	}
}
