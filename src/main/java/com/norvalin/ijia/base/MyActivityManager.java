package com.norvalin.ijia.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (the base screens add and remove themselves), so a sign-out can close them all.
 */
public class MyActivityManager {

    private static final MyActivityManager instance = new MyActivityManager();
    private static final List<Activity> activities = new ArrayList<>();

    public static MyActivityManager getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of that class. */
    public void killActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().equals(cls)) {
                a.finish();
            }
        }
    }

    public static void killAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}
