/*
 * Passes the text from the friend dialog to addFriend when the confirm control is pressed. The
 * result object is cast to String, and other ids are ignored.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

class FunfriendDialogListener implements ResultCallback {
	final FunfriendDetailFragment fragment;
	
	FunfriendDialogListener(FunfriendDetailFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onResult(int vid, Object result) {
		if(vid == R.id.dialog_modif_care_sure_tv){
			fragment.addFriend((String)result);
		}
	}
}
