/*
 * Date helpers: epoch milliseconds, and text in a caller's SimpleDateFormat pattern.
 */
package com.norvalin.ijia.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTo {

    /** The date in milliseconds. */
    public static long data2lone(Date date) {
        return date.getTime();
    }

    public static String date2String(Date date, String pattern) {
        // A new formatter is made for each call and uses Chinese locale conventions.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
