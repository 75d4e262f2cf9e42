/*
 * Runs after the city cache insert finishes and reloads the city list, reaching the fragment
 * through the fetch callback that started the insert.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.net.cache.DataCacheCallback;

class CityFetchSavedCallback implements DataCacheCallback {
	final CityFetchCallback parent;
	
	CityFetchSavedCallback(CityFetchCallback newParent){
		parent = newParent;
	}
	
	@Override
	public void onSuccess(Object dataResult) {
		parent.fragment.loadCities();
	}
}
