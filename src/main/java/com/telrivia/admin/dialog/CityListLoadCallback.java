/*
 * Receives the top-level province list and starts the city phase at province 0; this is the first
 * result in CityPicker's chain of loads.
 */
package com.telrivia.admin.dialog;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

class CityListLoadCallback implements DataCacheCallback {
    final CityPicker cityPicker;

    CityListLoadCallback(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onSuccess(Object data) {
        CityCache cache = (CityCache) data;
        cityPicker.provinces = cache.getCityList();
        if (cityPicker.provinces != null && !cityPicker.provinces.isEmpty()) {
            // Reset so the city phase counts from the first province.
            cityPicker.loadedCityCount = 0;
            cityPicker.loadCities(cityPicker.loadedCityCount);
        } else {
            // No provinces: message 2 finds the name lists empty, closes and toasts city_data_fail.
            cityPicker.handler.sendEmptyMessage(2);
        }
    }
}
