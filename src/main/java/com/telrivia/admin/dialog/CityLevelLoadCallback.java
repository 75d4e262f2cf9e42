/*
 * Receives one province's city list during the city phase and stores it in cities in load order.
 * It then requests the next province's cities, or, once loadedCityCount reaches the province
 * count, posts message 0 to start loading districts.
 */
package com.telrivia.admin.dialog;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.net.cache.DataCacheCallback;

import java.util.ArrayList;

class CityLevelLoadCallback implements DataCacheCallback {
    final CityPicker cityPicker;

    CityLevelLoadCallback(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onSuccess(Object data) {
        ArrayList<AddressInfo> cityList = ((CityCache) data).getCityList();
        if (cityList != null && !cityList.isEmpty()) {
            cityPicker.cities.add(cityList);
            // loadedCityCount also serves as the index of the next province to query.
            cityPicker.loadedCityCount++;
            // The city phase ends once every province's cities are loaded; with 34 provinces,
            // that is after 34 loads.
            if (cityPicker.loadedCityCount >= cityPicker.provinces.size()) {
                cityPicker.handler.sendEmptyMessage(0);
            } else {
                cityPicker.loadCities(cityPicker.loadedCityCount);
            }
        }
    }
}
