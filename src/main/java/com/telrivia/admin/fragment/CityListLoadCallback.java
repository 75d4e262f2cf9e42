/*
 * Puts a cached city query result into searchResults and shows it in the city adapter in place of
 * the full list. While searchResults is non-empty, the click listener indexes into it.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

class CityListLoadCallback implements DataCacheCallback {
	final CityFragment fragment;
	
	CityListLoadCallback(CityFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onSuccess(Object dataResult) {
		CityCache cache = (CityCache)dataResult;
		fragment.searchResults = cache.getCityList();
		fragment.cityAdapter.setData(fragment.searchResults);
	}
}
