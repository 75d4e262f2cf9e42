/*
 * Forwards the picker view's dismissal to CityPicker's callback as onDismissed; without a callback
 * it does nothing.
 */
package com.telrivia.admin.dialog;

import android.content.DialogInterface;

class CityPickerDismissListener implements DialogInterface.OnDismissListener {
    final CityPicker cityPicker;

    CityPickerDismissListener(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (cityPicker.callback != null) {
            cityPicker.callback.onDismissed();
        }
    }
}
