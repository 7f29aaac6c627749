package com.norvalin.smarthome;

import com.norvalin.ijia.IndoorUnitActivity;
import com.norvalin.start.Phone;

/** The smart-home tests' phone: the server stand-in with its routes and records, a signed-in user with the seed's
 *  house, and the seed's first indoor unit chosen in IndoorUnitActivity. */
class Home {
    static Phone phone() throws Exception {
        return Phone.start().logIn();
    }

    /** Signed in, with the seed's first indoor unit chosen in its list. */
    static Phone withUnit() throws Exception {
        Phone phone = phone();
        phone.open(IndoorUnitActivity.class).row("message_listView1", 0, false);
        return phone;
    }
}
