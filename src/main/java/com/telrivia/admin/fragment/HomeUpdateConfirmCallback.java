/*
 * Confirm listener for the home screen's update popup: it starts the update service for the
 * captured product info, using the popup's data as the force flag, and does nothing once the
 * fragment is detached.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.ProductInfo;

/**
 * 升级窗口的确定：开始下载，强制升级时关闭页面
 */
class HomeUpdateConfirmCallback implements ResultCallback {
	final HomeFragment fragment;
	final ProductInfo info;
	
	HomeUpdateConfirmCallback(HomeFragment newFragment, ProductInfo info){
		fragment = newFragment;
		this.info = info;
	}
	
	@Override
	public void onResult(int id, Object force) {
		if(fragment.getActivity() != null){
			HomeFragment.startUpdateService(fragment.getActivity(), info, (Boolean) force);
		}
	}
}
