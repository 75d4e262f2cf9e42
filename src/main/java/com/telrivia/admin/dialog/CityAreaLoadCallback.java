/*
 * Receives one city's districts during the district phase and advances the province and city
 * cursor held in CityPicker. Results collect in currentDistricts until the province's last city.
 * At that point the province's city names and district lists are pushed, and fresh lists are
 * started. It then requests the next city, or posts message 2 to build the name lists once every
 * province is done.
 */
package com.telrivia.admin.dialog;

import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.net.cache.DataCacheCallback;

import java.util.ArrayList;

class CityAreaLoadCallback implements DataCacheCallback {
    final CityPicker cityPicker;

    CityAreaLoadCallback(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onSuccess(Object data) {
        ArrayList<AddressInfo> districtList = ((CityCache) data).getCityList();
        // A city without districts gets an empty list, so each city's list stays at its index.
        cityPicker.currentDistricts.add(districtList != null ? districtList : new ArrayList<AddressInfo>());
        // Example: for a province with 3 cities lastCityIndex is 2. Results for cityIndex 0 and 1
        // step on to the next city, and the result for 2 closes the province.
        if (cityPicker.cityIndex >= cityPicker.lastCityIndex) {
            cityPicker.provinceIndex++;
            cityPicker.cityIndex = 0;
            cityPicker.cityNames.add(cityPicker.currentCityNames);
            cityPicker.districts.add(cityPicker.currentDistricts);
            // New lists rather than clear(), because the old ones are now stored inside cityNames
            // and districts.
            cityPicker.currentDistricts = new ArrayList<>();
            cityPicker.currentCityNames = new ArrayList<>();
        } else {
            cityPicker.cityIndex++;
        }

        if (cityPicker.provinceIndex <= cityPicker.lastProvinceIndex) {
            cityPicker.loadDistricts(cityPicker.provinceIndex, cityPicker.cityIndex);
        } else {
            cityPicker.handler.sendEmptyMessage(2);
        }
    }
}
