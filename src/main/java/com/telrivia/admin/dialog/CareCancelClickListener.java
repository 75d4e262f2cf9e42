/*
 * Closes the owning care dialog when its cancel text is clicked; the result listener is not
 * called.
 */
package com.telrivia.admin.dialog;

import android.view.View;

class CareCancelClickListener implements View.OnClickListener {
    final CareDialog care;

    CareCancelClickListener(CareDialog care) {
        this.care = care;
    }

    @Override
    public void onClick(View v) {
        care.dismiss();
    }
}
