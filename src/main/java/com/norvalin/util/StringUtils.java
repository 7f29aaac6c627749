/*
 * Stateless helpers: dp-to-pixel sums, date formatting and parsing with Locale.CHINA in the device
 * time zone, MD5 and random nonces, substrings and MAC trimming, phone-number checks, query-string
 * splitting, the Wi-Fi name and hiding the keyboard. Each date helper builds its own
 * SimpleDateFormat, so no two calls share formatter state.
 */
package com.norvalin.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    /**
     * Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7; dayForWeek
     * subtracts 1.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** True for null or text that is only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dip22px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The same product without rounding, e.g. 10 dp at 2.75 gives 27.5.
     */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String long2String(long time) throws ParseException {
        return format(time, "yyyy-MM-dd");
    }

    public static String long2String(long time, String pattern) throws ParseException {
        return format(time, pattern);
    }

    public static String longToDate(long time) throws ParseException {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** A date as 2019年05月01日. */
    public static String date2String(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /** Today as yyyy-MM-dd. */
    public static String getSameData() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /** A yyyy-MM-dd day to milliseconds. */
    public static long string2long(String day) throws ParseException {
        // The day parses to local midnight, so the result depends on the device time zone; text
        // that does not begin with a date throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime();
    }

    /** A yyyy-MM-dd HH:mm:ss time to milliseconds. */
    public static long stringTolong(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    /** The weekday (星期一...) of a yyyy-MM-dd day. */
    public static String dayForWeek(String day) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
        // For example "2019-05-01" is a Wednesday, DAY_OF_WEEK 4, so WEEK[3] gives 星期三.
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Two decimals, e.g. 1.5 gives "1.50". */
    public static String doubleToString(double d) {
        // DecimalFormat rounds to two places with its default half-even rounding.
        return new DecimalFormat("0.00").format(d);
    }

    public static String obj2Json(Object o) {
        return new Gson().toJson(o);
    }

    public static String MD5Encode(String s) {
        return MD5Util.MD5Encode(s);
    }

    /** A random nonce of letters and digits. */
    public static String createData(int length) {
        // Each index is drawn from 0 to 61; a length of 0 gives "", and a negative one throws from
        // the StringBuilder.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** The first n characters. */
    public static String subLeString(String s, int n) {
        // Throws StringIndexOutOfBoundsException when n exceeds the length, e.g.
        // subLeString("abc", 5).
        return s.substring(0, n);
    }

    /** What follows the first n characters. */
    public static String subReString(String s, int n) {
        return s.substring(n);
    }

    /** A MAC address without its colons. */
    public static String DeleteShort(String mac) {
        return mac.replace(":", "");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMatchered(String phone) {
        // A 1, then a second digit from 3 to 9, then nine more digits: "13812345678" matches and
        // "12812345678" does not.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** a=1&b=2 to a map. */
    public static Map<String, String> paramToMap(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        // Each pair splits at its first '=' only, and nothing is decoded: "a=1&b&c=x=y&=z" gives
        // a→1, b→"", c→x=y and the key "=z"→"". A repeated key keeps its first position and takes
        // the last value.
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            } else if (pair.length() > 0) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /** The Wi-Fi network the phone is on, without quotes, or "". */
    public static String getWifiSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system wraps a known SSID in double quotes and reports "<unknown ssid>" when it
        // gives no name; these lines strip the quotes or answer "".
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public static void InputMethodClose(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
