/*
 * Checks the city cache for the home screen and requests regions from the network only when the
 * cache reports that it holds no data.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

class HomeCacheCallback implements DataCacheCallback {
	final HomeFragment fragment;
	
	HomeCacheCallback(HomeFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onSuccess(Object dataResult) {
		CityCache cache = (CityCache)dataResult;
		if(!cache.isData()){
			fragment.loadRegions();
		}
	}
}
