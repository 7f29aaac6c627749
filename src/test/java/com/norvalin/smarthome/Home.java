package com.norvalin.smarthome;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvalin.ijia.IndoorUnitActivity;
import com.norvalin.ijia.SmartHome;
import com.norvalin.ijia.service.MainService;
import com.norvalin.standin.Server;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;
import com.yzx.service.ConnectionService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The smart-home tests' phone: the server stand-in with its seed, a signed-in user with the
 *  seed's house, the services Main_Activity starts, and the seed's first indoor unit chosen in IndoorUnitActivity. */
class Home {
    static final String LOGIN = "com.norvalin.activity.main.Login_Activity", MAIN = "com.norvalin.activity.main.Main_Activity";
    private static Server server;

    static Phone phone() throws Exception {
        Phone phone = Phone.start();
        server = phone.server;
        SmartHome.isSetMM = false; // as in a fresh run of the app
        if (Phone.has(LOGIN)) {
            phone.open(LOGIN).type("login_editText1", "13800138000").type("login_editText2", "123456").tap("login_textView04");
        } else { // what Login_Activity stores for the seed's account while it is out of the build
            String[][] user = {{"userId", "1"}, {"MOBILE", "13800138000"}, {"state", "2"}, {"ISLOGIN", "true"},
                    {"COMMUNITYID", "1001"}, {"BLOCKID", "2001"}, {"CELLID", "3001"}, {"UNITID", "4001"}, {"OPERID", "501"},
                    {"CALLINFO", "100101010101"}, {"HOUSINGINFO", "阳光花园1栋1单元0101室"}};
            for (String[] kv : user) PrefrenceUtils.saveUser(kv[0], kv[1], Phone.app());
        }
        if (!phone.started().contains(MAIN)) { // where the login reaches Main_Activity, the phone runs the services it starts
            Robolectric.buildService(ConnectionService.class).create();
            Robolectric.buildService(MainService.class).create();
        }
        return phone;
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
        Phone phone = smartHome().tap("smart_set");
        answerDialog(phone, "1234");
        return phone;
    }

    static Server server() {
        return server;
    }

    static JsonObject record(String collection, String field, String value) {
        for (JsonObject r : server.store.records(collection)) {
            if (r.has(field) && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    static void answerDialog(Phone phone, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = find(d.getWindow().getDecorView(), EditText.class);
        et.setText(text);
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(-1).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(-1).performClick();
        phone.settle();
    }

    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
