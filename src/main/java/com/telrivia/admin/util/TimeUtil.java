/*
 * Returns the current time as decimal epoch milliseconds.
 */
package com.telrivia.admin.util;

import java.util.Date;

public class TimeUtil {

    public static String now() {
        Date date = new Date();
        return Long.toString(date.getTime());
    }

}
