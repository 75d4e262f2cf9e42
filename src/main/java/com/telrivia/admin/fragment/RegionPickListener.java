/*
 * Receives the city picker's outcome for UserInfoFragment. Dismissal closes the given dialog, if
 * any, and re-enables areaLayout. A selection shows the joined names and stages ids and names for
 * province, city and region in updateParams.
 */
package com.telrivia.admin.fragment;

import android.app.Dialog;

import com.telrivia.admin.dialog.CityPicker;
import com.telrivia.admin.model.AddressInfo;

class RegionPickListener implements CityPicker.CityPickerCallback {

    final UserInfoFragment fragment;
    final Dialog dialog;

    RegionPickListener(UserInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDismissed() {
        if (dialog != null)
            dialog.dismiss();

        fragment.areaLayout.setEnabled(true);
    }

    @Override
    public void onSelected(AddressInfo province, AddressInfo city, AddressInfo district) {

        // Names are joined with single spaces: province A, city B and district C display as "A B
        // C".
        String address = province.getRegionName() + " " +
                city.getRegionName() + " " +
                district.getRegionName();
        fragment.areaValue.setText(address);

        // These six keys match the ones ModifyInfoCallback copies onto the user after a successful
        // update.
        fragment.updateParams.put("province_id", province.getRegionId());
        fragment.updateParams.put("province", province.getRegionName());
        fragment.updateParams.put("city_id", city.getRegionId());
        fragment.updateParams.put("city", city.getRegionName());
        fragment.updateParams.put("region_id", district.getRegionId());
        fragment.updateParams.put("region", district.getRegionName());
    }
}
