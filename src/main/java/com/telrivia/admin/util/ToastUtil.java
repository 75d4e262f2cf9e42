/*
 * Shows short toasts through one shared Toast. The first call creates it with the application
 * instance, and later calls only replace its text and show it again, so repeated messages update a
 * single toast.
 */
package com.telrivia.admin.util;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.telrivia.admin.app.TelriViaApplication;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(int strId) {
        // Without an application instance the resource overload does nothing, while the string
        // overload has no such check.
        if (null != TelriViaApplication.getInstance()) {
            showToast(TelriViaApplication.getInstance().getResources()
                    .getString(strId));
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(String str) {
        if (toast == null) {
            toast = Toast
                    .makeText(TelriViaApplication.getInstance(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        // The vertical margin of 0.05 is a fraction of the container's height.
        toast.setMargin(0f, 0.05f);
        toast.show();
    }

}
