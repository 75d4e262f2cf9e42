/*
 * Receives the answer to the region list request. When the return code is "0" it hands the city
 * list to the city cache as an INSERT; any other code, and a network failure, leave the cache as
 * it was.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.CityListResponse;

/**
 * 首次启动时城市缓存为空，保存服务器的地区列表，供城市选择和资料地区选择使用
 */
class HomeCityCallback implements ResultCallback {
	final HomeFragment fragment;
	
	HomeCityCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onFailure() {
		// Silent: the city screen fetches the list again on a pull.
	}
	
	@Override
	public void onSuccess(Object result) {
		CityListResponse entity = (CityListResponse) result;
		if("0".equals(entity.getReturnCode())){
			DataCacheManage.cityCache(CityCache.INSERT, entity.getCityList(), null, null, null, null);
		}
	}
}
