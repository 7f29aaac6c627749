package com.norvalin.smarthome;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvalin.ijia.IndoorUnitActivity;
import com.norvalin.ijia.service.MainService;
import com.norvalin.standin.Server;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;
import com.yzx.service.ConnectionService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/** The smart-home tests' phone: the server stand-in with this area's routes and records, a signed-in user with the
 *  seed's house, the services Main_Activity starts, and the seed's first indoor unit chosen in IndoorUnitActivity. */
class Home {
    static final String LOGIN = "com.norvalin.activity.main.Login_Activity", MAIN = "com.norvalin.activity.main.Main_Activity";
    private static Server server;

    static Phone phone() throws Exception {
        if (server != null) server.stop();
        server = new Server(merged("routes"), merged("seed"));
        server.start(0);
        Phone phone = new Phone(server);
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

    /** The stand-in's file with this area's part merged in (stubs/server/NAME.json + NAME.d/smarthome.json). */
    private static File merged(String name) throws IOException {
        JsonObject all = read(new File("stubs/server/" + name + ".json"));
        JsonObject mine = read(new File("stubs/server/" + name + ".d/smarthome.json"));
        for (Map.Entry<String, JsonElement> e : mine.entrySet()) {
            if (all.has(e.getKey()) && all.get(e.getKey()).isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) all.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue());
            } else if (all.has(e.getKey()) && all.get(e.getKey()).isJsonArray()) {
                all.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else {
                all.add(e.getKey(), e.getValue());
            }
        }
        File out = File.createTempFile("smarthome-" + name, ".json");
        out.deleteOnExit();
        FileWriter w = new FileWriter(out);
        w.write(all.toString());
        w.close();
        return out;
    }

    private static JsonObject read(File f) throws IOException {
        FileReader r = new FileReader(f);
        try {
            return new JsonParser().parse(r).getAsJsonObject();
        } finally {
            r.close();
        }
    }
}
