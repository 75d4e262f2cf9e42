/*
 * Turns the picker's chosen indices into province, city and district objects for CityPicker's
 * callback, clamping each index to its list's last entry. Both events first clear every message
 * still queued on the handler.
 */
package com.telrivia.admin.dialog;

import com.telrivia.admin.widget.pickerview.PickerView;

class CityPickerSelectListener implements PickerView.OnPickerListener {
    final CityPicker cityPicker;

    CityPickerSelectListener(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onDismiss() {
        // Drops any queued 0 or 2 message, so none is handled after the picker closes.
        cityPicker.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSelected(int proviceIndex, int cityIndex, int districtIndex) {
        cityPicker.handler.removeCallbacksAndMessages(null);
        if (cityPicker.callback != null) {
            // Clamp example: index 5 with 4 provinces becomes 3.
            if (proviceIndex >= cityPicker.provinces.size()) {
                proviceIndex = cityPicker.provinces.size() - 1;
            }

            if (cityIndex >= cityPicker.cities.get(proviceIndex).size()) {
                cityIndex = cityPicker.cities.get(proviceIndex).size() - 1;
            }

            // A city without districts has none to choose, so nothing is selected.
            if (cityPicker.districts.get(proviceIndex).get(cityIndex).isEmpty()) {
                return;
            }

            // Same clamp for the district, applied once the list is known to be non-empty.
            if (districtIndex >= cityPicker.districts.get(proviceIndex).get(cityIndex).size()) {
                districtIndex = cityPicker.districts.get(proviceIndex).get(cityIndex).size() - 1;
            }

            cityPicker.callback.onSelected(cityPicker.provinces.get(proviceIndex),
                    cityPicker.cities.get(proviceIndex).get(cityIndex), cityPicker.districts.get(proviceIndex)
                            .get(cityIndex).get(districtIndex));
        }
    }
}
