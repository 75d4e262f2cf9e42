/*
 * Dismiss listener for the home update popup: it finishes the host activity, unless the fragment
 * is already detached.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.dialog.UpdatePopup;

/**
 * 强制升级窗口未确定就关闭时，关闭页面
 */
class HomeUpdateDismissCallback implements UpdatePopup.UpdateDismissCallback {
	final HomeFragment fragment;
	
	HomeUpdateDismissCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onDismissed() {
		if(fragment.getActivity() != null){
			fragment.getActivity().finish();
		}
	}
}
