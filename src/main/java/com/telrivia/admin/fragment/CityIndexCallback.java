/*
 * Loads the cached city list into the fragment's adapter and builds the alphabetical index.
 * letterPositions maps each letter to the position of its first city. sections holds that letter
 * only at those positions and null everywhere else.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

import java.util.HashMap;

class CityIndexCallback implements DataCacheCallback {
	final CityFragment fragment;
	
	CityIndexCallback(CityFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onSuccess(Object dataResult) {
		CityCache cache = (CityCache)dataResult;
		fragment.cities = cache.getCityList();
		if(fragment.cities != null && !fragment.cities.isEmpty()){
			fragment.cityAdapter.setData(fragment.cities);
			fragment.letterPositions = new HashMap<String, Integer>();
			fragment.sections = new String[fragment.cities.size()];
			for(int i = 0; i < fragment.cities.size(); i++){
				String currentStr = fragment.cities.get(i).getLetter();
				String previousStr = null;
				if(i - 1 >= 0){
					previousStr = fragment.cities.get(i - 1).getLetter();
				}else{
					// A single-space sentinel makes the first city open a section unless its own
					// letter is a single space.
					previousStr = " ";
				}
				// For letters A, A, B this gives A→0 and B→2 in the map, and sections becomes [A,
				// null, B].
				if(!previousStr.equals(currentStr)){
					String name = fragment.cities.get(i).getLetter();
					fragment.letterPositions.put(name, i);
					fragment.sections[i] = name;
				}
			}
		}
	}
}
