/*
 * Keeps one list of payment result listeners for the whole process; screens add and remove
 * themselves, and addError calls onPayError on each one registered.
 */
package com.norvalin.utilpay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered payment screens how a payment ended.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    private final List<PayResultListener> listeners = new ArrayList<>();

    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // A listener added twice is held once, so it hears each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    public void addError() {
        // Iterates a copy so that a listener may remove itself inside onPayError.
        for (PayResultListener l : new ArrayList<>(listeners)) {
            l.onPayError();
        }
    }
}
