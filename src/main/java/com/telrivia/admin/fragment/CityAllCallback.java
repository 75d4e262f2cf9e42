/*
 * Handles the cache read of hot cities for the city picker. The result goes into the fragment's
 * shared hotCities field, and the grid is hidden when that list is null or empty and filled
 * otherwise. The full city list load always follows.
 */
package com.telrivia.admin.fragment;

import android.view.View;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

class CityAllCallback implements DataCacheCallback {
	final CityFragment fragment;
	
	CityAllCallback(CityFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onSuccess(Object dataResult) {
		CityCache cache = (CityCache)dataResult;
		fragment.hotCities = cache.getCityList();
		if(fragment.hotCities == null || fragment.hotCities.isEmpty()){
			fragment.hotCityGrid.setVisibility(View.GONE);
		}else{
			fragment.hotCityAdapter.setData(fragment.hotCities);
			fragment.adjustGridHeight(fragment.hotCityGrid);
		}
		fragment.loadCities();
	}
}
