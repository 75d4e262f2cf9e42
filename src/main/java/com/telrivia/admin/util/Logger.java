package com.telrivia.admin.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "TelriVia";

    /**
     * Debug log under the tag "TelriVia".
     */
    public static void log(String msg) {
        Log.d(TAG, msg);
    }

}
