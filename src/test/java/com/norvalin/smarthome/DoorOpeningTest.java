/*
 * Covers opening doors from the phone, checked on the server's doorOpenings and bluetoothRecords
 * collections and through toasts. It exercises the one-tap unlock popup over SmartSetActivity, and
 * the Bluetooth key list with its configuration dialog and Wi-Fi setting. It also covers Bluetooth
 * open events the app receives by broadcast: they are kept in the "bloodRecord" user preference
 * while offline and uploaded when connectivity returns.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvalin.ijia.BlueToothActivity;
import com.norvalin.ijia.BlueToothSetWIFIActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SmartSetActivity;
import com.norvalin.ijia.popuwindow.Main_UnLockPopuWindow;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DoorOpeningTest {

    /**
     * Builds a fresh unlock popup over the screen on top; settle() lets its grids fill before any
     * row is tapped.
     */
    private static Phone popup(Phone phone) {
        new Main_UnLockPopuWindow(phone.activity(), 0).show();
        return phone.settle();
    }

    /**
     * Counts the doorOpenings records whose WAY and LOCKMAC both equal the given values, so each
     * step can check that exactly one matching opening was recorded.
     */
    private static int opened(Phone phone, String way, String mac) {
        int n = 0;
        for (JsonObject r : phone.server.store.records("doorOpenings")) {
            if (way.equals(r.get("WAY").getAsString()) && mac.equals(r.get("LOCKMAC").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void oneTapPopupOpensByNetworkAndBluetoothKeys() throws Exception {
        Phone phone = popup(Home.phone().open(SmartSetActivity.class));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("1栋大门") && screen.contains("单元门") && screen.contains("1栋蓝牙门"));
        // Row 0 is the network door ending :01; one "mobile" opening must be recorded for it.
        phone.row("unlock_gridview", 0, false);
        assertEquals(1, opened(phone, "mobile", "11:22:33:44:55:01"));
        assertTrue(phone.toasts().contains("开门成功"));

        // A second phone opening on the same day is refused by the daily limit, so no record
        // exists for the door ending :02.
        popup(phone).row("unlock_gridview", 1, false);
        assertTrue(phone.toasts().contains("您今日手机开门次数已达上限！请选用其他方式开门"));
        assertEquals(0, opened(phone, "mobile", "11:22:33:44:55:02"));
        // The third door opens by the "aliyun" way; waitFor(2) gives that route's request time to
        // reach the server.
        phone.row("unlock_gridview", 2, false).waitFor(2);
        assertEquals(1, opened(phone, "aliyun", "11:22:33:44:55:03"));

        // Bluetooth must be on before the Bluetooth grid's rows try to open anything.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Two Bluetooth attempts produce a timeout toast, yet exactly one bluetoothRecords entry,
        // for DM0000000001.
        popup(phone).row("unlock_gridview_blud", 1, false);
        popup(phone).row("unlock_gridview_blud", 0, false);
        assertTrue(phone.toasts().contains("开门超时"));
        assertNotNull(phone.record("bluetoothRecords", "DEVSN", "DM0000000001"));
        assertEquals(1, phone.server.store.records("bluetoothRecords").size());
    }

    @Test
    public void bluetoothKeyListOpensShowsConfigurationAndSetsWifi() throws Exception {
        Phone phone = popup(Home.phone().open(SmartSetActivity.class)).tap("blue_key");
        assertEquals(BlueToothActivity.class, phone.activity().getClass());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        phone.row("device_listview", 1, false);
        assertTrue(phone.toasts().contains("开门成功"));
        // A long press on row 1 opens a dialog describing that key's configuration, whose message
        // must include an open time of 3.
        phone.row("device_listview", 1, true);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("开门时间:3"));
        // Dismissing the dialog keeps it from staying on top of later lookups.
        ShadowDialog.getLatestDialog().dismiss();

        ListView list = (ListView) phone.view("device_listview");
        // view("set_wifi") would return the first such button in the tree. Row 1's view is
        // therefore built from the adapter and its button clicked directly, and settle() follows,
        // since a direct click does not settle.
        list.getAdapter().getView(1, null, list).findViewById(R.id.set_wifi).performClick();
        phone.settle();
        assertEquals(BlueToothSetWIFIActivity.class, phone.activity().getClass());
        phone.type("et_wifi_name", "HomeWifi").type("et_wifi_pwd", "secret").tap("tv_set_wifi");
        assertEquals("WIFI设置成功", phone.lastToast());
    }

    @Test
    public void bluetoothOpenRecordsWaitOfflineAndUploadWhenBack() throws Exception {
        Phone phone = Home.phone();
        Context app = Phone.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is saved so it can be restored after the phone is made to look
        // offline by a null active network.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each broadcast is one Bluetooth opening with its device serial and its time in
        // milliseconds.
        app.sendBroadcast(new android.content.Intent("com.norvalin.opendoor").putExtra("devsn", "DM0000000001").putExtra("opendoor", 1000L));
        app.sendBroadcast(new android.content.Intent("com.norvalin.opendoor").putExtra("devsn", "DM0000000002").putExtra("opendoor", 2000L));
        phone.settle();
        assertTrue(phone.server.store.records("bluetoothRecords").isEmpty());
        assertTrue(PrefrenceUtils.getStringUser("bloodRecord", app).contains("DM0000000002"));

        // Restoring the network and sending CONNECTIVITY_ACTION wakes the app's connectivity
        // handling. Both cached openings are uploaded with CREDATE equal to the broadcast time
        // (2000 for the second), and the cache is left as "".
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.settle();
        assertEquals(2, phone.server.store.records("bluetoothRecords").size());
        assertEquals("2000", phone.record("bluetoothRecords", "DEVSN", "DM0000000002").get("CREDATE").getAsString());
        assertEquals("", PrefrenceUtils.getStringUser("bloodRecord", app));

        shadowOf(cm).setActiveNetworkInfo(null); // a record made offline stays cached while its upload fails
        app.sendBroadcast(new android.content.Intent("com.norvalin.opendoor").putExtra("devsn", "DM0000000003").putExtra("opendoor", 3000L));
        phone.settle();
        // With the server stopped, the upload made on reconnect fails, and the third opening must
        // remain in the preference.
        phone.server.stop();
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.settle();
        assertTrue(PrefrenceUtils.getStringUser("bloodRecord", app).contains("DM0000000003"));
    }
}
