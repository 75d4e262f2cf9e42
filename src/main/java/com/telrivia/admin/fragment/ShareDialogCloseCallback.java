/*
 * Dismiss listener that finishes the activity of the parent VersionCheckCallback's fragment, and
 * does nothing once that fragment is detached.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.dialog.UpdatePopup;

/**
 * 强制升级窗口未确定就关闭时，关闭页面
 */
class ShareDialogCloseCallback implements UpdatePopup.UpdateDismissCallback {
	final VersionCheckCallback parent;

	ShareDialogCloseCallback(VersionCheckCallback newParent){
		parent = newParent;
	}

	@Override
	public void onDismissed() {
		if(parent.fragment.getActivity() != null){
			parent.fragment.getActivity().finish();
		}
	}
}
