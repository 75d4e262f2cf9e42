/*
 * Runs the two hand-offs of the city loading on the handler's thread. Message 0 starts the
 * district phase at province 0, city 0. Message 2 turns the loaded district lists into name lists
 * and shows the picker.
 */
package com.telrivia.admin.dialog;

import android.os.Handler;
import android.os.Message;

class CityHandlerCallback implements Handler.Callback {
    final CityPicker cityPicker;

    CityHandlerCallback(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                cityPicker.provinceIndex = 0;
                cityPicker.cityIndex = 0;
                // Counted from cities, which holds only provinces that returned a non-empty city
                // list.
                cityPicker.lastProvinceIndex = cityPicker.cities.size() - 1;
                cityPicker.loadDistricts(cityPicker.provinceIndex, cityPicker.cityIndex);
                break;
            case 2:
                cityPicker.buildNameLists(cityPicker.districts);
                break;
        }
        // Returning true marks each message as handled, including codes other than 0 and 2.
        return true;
    }
}
