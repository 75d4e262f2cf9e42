/*
 * Confirms the care dialog: it closes the dialog first, then reports the sure id with a null
 * payload. The selections travel in the items themselves.
 */
package com.telrivia.admin.dialog;

import android.view.View;

import com.telrivia.admin.R;

class CareSureClickListener implements View.OnClickListener {
    final CareDialog care;

    CareSureClickListener(CareDialog care) {
        this.care = care;
    }

    @Override
    public void onClick(View v) {
        care.dismiss();
        if (care.listener != null) {
            care.listener.onResult(R.id.dialog_modif_care_sure_tv, null);
        }
    }
}
