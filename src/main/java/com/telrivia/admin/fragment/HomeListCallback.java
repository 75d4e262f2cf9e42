/*
 * Fills the home screen's advertisement list from the network reply and redraws it through
 * refreshAdvs. A network failure, a bad return code or an empty list each leave advList holding
 * exactly one blank UserProfile, with advCount set to 0. In every case the view has at least one
 * entry to show.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.model.UserProfile;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.AdvListResponse;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

import java.util.ArrayList;

class HomeListCallback implements ResultCallback {
	final HomeFragment fragment;
	
	HomeListCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		UserProfile errorData = new UserProfile();
		if(fragment.advList == null){
			fragment.advList = new ArrayList<UserProfile>();
		}
		fragment.advList.clear();
		fragment.advList.add(errorData);
		fragment.advCount = 0;
		fragment.refreshAdvs();
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		AdvListResponse entity = (AdvListResponse) result;
		if("0".equals(entity.getReturnCode())){
			fragment.advList = entity.getAdvList();
			// The empty case needs no clear, because the list is either freshly created or already
			// empty.
			if(fragment.advList == null || fragment.advList.isEmpty()){
				UserProfile errorData = new UserProfile();
				if(fragment.advList == null){
					fragment.advList = new ArrayList<UserProfile>();
				}
				fragment.advList.add(errorData);
				fragment.advCount = 0;
				fragment.refreshAdvs();
			}else{
				// advCount takes the server's unseen count, and an empty value counts as 0.
				fragment.advCount = StringUtil.isEmpty(entity.getNoSeeNum()) ?
						0 : Integer.parseInt(entity.getNoSeeNum());
				fragment.refreshAdvs();
			}
		}else{
			UserProfile errorData = new UserProfile();
			if(fragment.advList == null){
				fragment.advList = new ArrayList<UserProfile>();
			}
			fragment.advList.clear();
			fragment.advList.add(errorData);
			fragment.advCount = 0;
			fragment.refreshAdvs();
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
