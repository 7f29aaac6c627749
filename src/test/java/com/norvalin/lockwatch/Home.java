package com.norvalin.lockwatch;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import java.util.concurrent.Callable;

/** What the lock and watch tests share: the seed's user logged in, the screens the home tab opens, waiting for
 *  the device stand-ins (their sockets run outside the main looper), and reading the stand-in's records. */
class Home {
    static final String LOGIN = "com.norvalin.activity.main.Login_Activity";
    static final String LOCK = "ACCF23A0B1C9", IMEI = "865432100000017";
    Phone phone;

    /** Logs in with the seed's account (Login_Activity; while it is out of the build, the preferences it saves). */
    Phone login() throws Exception {
        phone = Phone.start();
        if (Phone.has(LOGIN)) {
            phone.open(LOGIN).type("login_editText1", "13800138000").type("login_editText2", "123456").tap("login_textView04");
        } else {
            PrefrenceUtils.saveUser("userId", "1", Phone.app());
            PrefrenceUtils.saveUser("UNITID", "4001", Phone.app());
            PrefrenceUtils.saveUser("COMMUNITYID", "1001", Phone.app());
        }
        return phone;
    }

    /** The home tab's device row of type 2 (lock) or 8 (watch), as it hands it on. */
    Phone device(int typeId) throws Exception {
        if (phone == null) login();
        Intent i = new Intent();
        if (typeId == 2) {
            i.setClassName(Phone.app(), "com.norvalin.activity.homelock.LockControlActivity").putExtra("lockid", LOCK).putExtra("id", 21);
        } else {
            i.setClassName(Phone.app(), "com.norvalin.activity.watcheji.WatcheMainActivity").putExtra("imei", IMEI)
                    .putExtra("name", "爷爷的手表").putExtra("deviceID", 22);
        }
        return phone.open(i);
    }

    String on() {
        return phone.activity() == null ? "" : phone.activity().getClass().getSimpleName();
    }

    /** Whether the screen shows the text, once a frame has passed (lists lay out their new rows on a frame). */
    boolean shows(String text) {
        phone.waitFor(0.1);
        return phone.screen().contains(text);
    }

    String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /** A press and release (buttons that act on touch, not on click). */
    void touch(String id) {
        View v = phone.view(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        phone.settle();
    }

    /** Settles until the condition holds (up to 5 s of real time, for the UDP and TCP stand-ins). */
    void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            phone.settle();
        }
        assertTrue(condition.call());
    }

    JsonObject record(String collection, String field, String value) {
        for (JsonObject r : phone.server.store.records(collection)) {
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }

    int count(String collection) {
        return phone.server.store.records(collection).size();
    }
}
