/*
 * Toast helpers; showMessage1 shows a long toast and cancels it after the given delay.
 */
package com.norvalin.ijia.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts; showMessage1 keeps the toast up for the given milliseconds. */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage1(Context context, String msg, int time) {
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        // The cancel runs on the main looper after time milliseconds and ends the toast early if
        // it is still showing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, time);
    }
}
