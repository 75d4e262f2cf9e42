package com.telrivia.admin.util;

import android.util.DisplayMetrics;

import com.telrivia.admin.app.TelriViaApplication;

/**
 * Sizes from the application's display metrics.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp to pixels, rounded; negative values stay negative.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    private static DisplayMetrics metrics() {
        return TelriViaApplication.getInstance().getResources().getDisplayMetrics();
    }

}
