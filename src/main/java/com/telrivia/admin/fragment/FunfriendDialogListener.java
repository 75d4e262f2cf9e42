package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

class FunfriendDialogListener implements ResultCallback {
	final FunfriendDetailFragment fragment;
	
	FunfriendDialogListener(FunfriendDetailFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onResult(int type, Object result) {
		if(type == R.id.dialog_modif_care_sure_tv){
			fragment.addFriend((String)result);
		}
	}
}
