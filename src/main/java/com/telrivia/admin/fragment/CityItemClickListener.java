/*
 * Handles taps in the city picker. A tap on the hot-city grid or on the city list marks a city as
 * selected and saves the chosen region name as the history city. It then closes the activity with
 * RESULT_OK.
 */
package com.telrivia.admin.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.telrivia.admin.util.SettingsStore;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityFragment fragment;
	
	CityItemClickListener(CityFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Negative ids are ignored. Otherwise the row id is used directly as the index into the
		// backing list, so ids must match list positions.
		if(id > -1){
			if(parent == fragment.hotCityGrid){
				SettingsStore.setSelCity(true);
				SettingsStore.setHistoryCity(
						fragment.hotCities.get((int)id).getRegionName());
				fragment.getActivity().setResult(Activity.RESULT_OK);
				fragment.getActivity().finish();
			}else if(parent == fragment.cityListView){
				SettingsStore.setSelCity(true);
				// A non-empty search result list takes precedence, because the adapter is showing
				// those results rather than all cities.
				if(fragment.searchResults != null && fragment.searchResults.size() > 0){
					SettingsStore.setHistoryCity(fragment.searchResults.get((int)id).getRegionName());
				}else{
					SettingsStore.setHistoryCity(fragment.cities.get((int)id).getRegionName());
				}
				fragment.getActivity().setResult(Activity.RESULT_OK);
				fragment.getActivity().finish();
			}
		}		
	}
}
