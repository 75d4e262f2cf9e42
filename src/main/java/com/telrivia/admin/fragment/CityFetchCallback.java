/*
 * Handles the network reply for the city list. Every outcome first stops the list view's
 * pull-to-refresh. A return code of "0" saves the received cities into the city cache. Any other
 * code only shows the server's detail text.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.CityListResponse;
import com.telrivia.admin.util.ToastUtil;

class CityFetchCallback implements ResultCallback {
	final CityFragment fragment;
	
	CityFetchCallback(CityFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		fragment.cityListView.stopRefresh();
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result){
		fragment.cityListView.stopRefresh();
		CityListResponse entity = (CityListResponse) result;
		if("0".equals(entity.getReturnCode())){
			// The trailing callback reloads the fragment's list only after the insert completes,
			// so the reload reads the newly saved cities.
			DataCacheManage.cityCache(CityCache.INSERT, entity.getCityList(), null, null, null,
					new CityFetchSavedCallback(this));
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
