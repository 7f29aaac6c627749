package com.norvalin.lockwatch;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvalin.start.Phone;

import java.util.concurrent.Callable;

/** What the lock and watch tests share: the seed's user logged in, the screens the home tab opens, waiting for
 *  the device stand-ins (their sockets run outside the main looper). */
class Home {
    static final String LOCK = "ACCF23A0B1C9", IMEI = "865432100000017";
    Phone phone;

    /** Logs in with the seed's account. */
    Phone login() throws Exception {
        return phone = Phone.start().logIn();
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

    /** Whether the screen shows the text, once a frame has passed (lists lay out their new rows on a frame). */
    boolean shows(String text) {
        phone.waitFor(0.1);
        return phone.screen().contains(text);
    }

    /** Settles until the condition holds (up to 5 s of real time, for the UDP and TCP stand-ins). */
    void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            phone.settle();
        }
        assertTrue(condition.call());
    }

    int count(String collection) {
        return phone.server.store.records(collection).size();
    }
}
