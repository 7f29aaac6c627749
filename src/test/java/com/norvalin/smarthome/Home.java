package com.norvalin.smarthome;

import com.norvalin.ijia.IndoorUnitActivity;
import com.norvalin.ijia.SmartHome;
import com.norvalin.start.Phone;

/** The smart-home tests' phone: the server stand-in with its routes and records, a signed-in user with the seed's
 *  house, and the seed's first indoor unit chosen in IndoorUnitActivity. */
class Home {
    static Phone phone() throws Exception {
        SmartHome.isSetMM = false; // as in a fresh run of the app
        return Phone.start().logIn();
    }

    /** Signed in, with the seed's first indoor unit chosen in its list. */
    static Phone withUnit() throws Exception {
        Phone phone = phone();
        phone.open(IndoorUnitActivity.class).row("message_listView1", 0, false);
        return phone;
    }

    /** Signed in with the unit chosen, on the smart-home page that the home tab's indoor unit opens. */
    static Phone smartHome() throws Exception {
        return withUnit().tap("客厅室内机");
    }

    /** The smart-home page's settings (SmartSetActivity), behind the home password. */
    static Phone smartSet() throws Exception {
        return smartHome().tap("smart_set").type("-", "1234").tap("确定");
    }
}
