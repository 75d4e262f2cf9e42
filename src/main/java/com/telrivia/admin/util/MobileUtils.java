/*
 * Validates mobile number strings with one precompiled pattern, which both public methods use.
 */
package com.telrivia.admin.util;

import java.util.regex.Pattern;

/**
 * 手机号校验：11 位数字，以 1 开头。
 */
public class MobileUtils {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static boolean isMobile(String mobile) {
        // matches() needs the whole string to fit, so "123456789012" fails, and null returns
        // false.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Same check as isMobile.
     */
    public static boolean isMobileNumber(String mobile) {
        return isMobile(mobile);
    }

}
