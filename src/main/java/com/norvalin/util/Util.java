package com.norvalin.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /** The door station that last called (set from its push). */
    public static String dooraddress;

    private static ProgressDialog loadDialog;
    private static Context loadContext;

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showLoadDialog(Context context, String message) {
        dismissLoadDialog();
        loadDialog = new ProgressDialog(context);
        loadContext = context;
        loadDialog.setMessage(message);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
    }

    public static void dismissLoadDialog() {
        // a screen closed while its dialog showed took the dialog's window with it
        boolean gone = loadContext instanceof Activity && ((Activity) loadContext).isDestroyed();
        if (loadDialog != null && loadDialog.isShowing() && !gone) {
            loadDialog.dismiss();
        }
        loadDialog = null;
        loadContext = null;
    }

    /**
     * Meant to bind the signed-in user's id as this device's push alias (Aliyun CloudPushService.addAlias); the
     * push stand-in has no aliases (pushes reach the app as broadcasts), so only the alias is logged.
     */
    public static void addAlias(Context context) {
        Log.i("Util", "push alias " + PrefrenceUtils.getStringUser("userId", context));
    }

    /** Signs out: forgets the user's values, keeping the remembered phone and password of the login screen. */
    public static void exit(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefrenceUtils.USER, Context.MODE_PRIVATE);
        String mobile = sp.getString("LOGIN_MOBILE", "");
        String pwd = sp.getString("LOGIN_PWD", "");
        sp.edit().clear().putString("LOGIN_MOBILE", mobile).putString("LOGIN_PWD", pwd).commit();
    }

    /** A post's "yyyy-MM-dd HH:mm:ss" time as people say it: 刚刚, N分钟前, N小时前, N天前, else the day. */
    public static String getData(String date) {
        if (isEmpty(date)) {
            return "";
        }
        Date d;
        try {
            d = date.matches("\\d{10,}") ? new Date(date.length() == 10 ? Long.parseLong(date) * 1000 : Long.parseLong(date))
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return date;
        }
        long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }
}
