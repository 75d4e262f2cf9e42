/*
 * Passes the care dialog's dismissal on to its optional dismiss callback; when no callback is set,
 * dismissal is silent.
 */
package com.telrivia.admin.dialog;

import android.content.DialogInterface;

class CareDismissListener implements DialogInterface.OnDismissListener {
    final CareDialog care;

    CareDismissListener(CareDialog care) {
        this.care = care;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (care.dismissCallback != null) {
            care.dismissCallback.onDismissed();
        }
    }
}
