/*
 * Builds a request token as the MD5 of a fixed prefix, the current date as yyyyMMdd and a fixed
 * suffix. The value therefore changes each calendar day in the device's default time zone.
 */
package com.britetix.liepintianxia_customer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取Token
 */

public class AccessTokenUtils {

    private static String start = "lptx";
    private static String end = "YOUR_TOKEN_SALT";

    public static String getToken() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String format = sf.format(date);
        return MD5Utils.md5(start + format + end);
    }
}
