/*
 * Exercises rooms, device binding, parking-lock Bluetooth control and camera screens end to end.
 * Each test signs in and opens a screen with an Intent built from a name under A, or through taps
 * from the main screen, then drives it by view ids. It checks toasts, screen text and the server
 * store's records. Room counts are read from the store with devicesIn before acting, so the
 * assertions follow whatever the store holds. Tests that change the simulated hardware set a
 * system property and clear it in finally, so later tests get the default behaviour.
 */
package com.norvalin.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rooms, adding devices and cameras: each job from the screen the home tab (or the property tab) opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * A is the package prefix for screen names; SELECT is the device picker's simple name as
     * phone.on() reports it.
     */
    static final String A = "com.norvalin.activity.", SELECT = "NewSelectDeviceActivity";
    Phone phone;

    void logIn() throws Exception {
        // Starts a new phone each time, so each test signs in once before its first screen.
        phone = Phone.start().logIn();
    }

    Intent screen(String name) {
        // Builds an explicit component; for example, homepage.MyRoomActivity resolves under A.
        return new Intent().setClassName(Phone.app(), A + name);
    }

    int devicesIn(int room) {
        int n = 0;
        // Records without a roomId are skipped, so getAsInt never runs on a missing field.
        for (JsonObject r : phone.server.store.records("devices")) {
            if (r.has("roomId") && r.get("roomId").getAsInt() == room) n++;
        }
        return n;
    }

    @Test
    public void roomsListAddDeleteAndMoveADevice() throws Exception {
        logIn();
        phone.open(screen("homepage.MyRoomActivity"));
        // Counted before any change so the later checks can expect one more in the bedroom and one
        // fewer in the living room.
        int inLiving = devicesIn(1401), inBedroom = devicesIn(1402);
        assertTrue(phone.rowShowing("客厅").contains("已关联" + inLiving + "个设备"));
        assertTrue(phone.rowShowing("主卧").contains("已关联" + inBedroom + "个设备"));

        phone.tap("add_room").type("name", "书房").tap("mOperator");
        assertEquals("添加成功", phone.lastToast());
        assertEquals("MyRoomActivity", phone.on());
        assertTrue(phone.rowShowing("书房").contains("已关联0个设备"));
        JsonObject study = phone.record("rooms", "name", "书房");
        // A new room belongs to the current house, 4001.
        assertEquals("4001", study.get("houseId").getAsString());

        // The default room refuses a long-press delete with a toast and opens no dialog.
        phone.row("mRecycler", phone.rowOf("客厅"), true);
        assertEquals("该房间是默认房间不能删除", phone.lastToast());
        // android:button1 is the dialog's positive button.
        phone.row("mRecycler", phone.rowOf("书房"), true).tap("android:button1");
        assertEquals("删除成功", phone.lastToast());
        assertNull(phone.record("rooms", "name", "书房"));
        assertFalse(phone.screen().contains("书房"));

        // Opening a room lists its own devices with the count and, below, other rooms' devices.
        phone.row("mRecycler", phone.rowOf("主卧"), false);
        assertTrue(phone.screen().contains("mHave TextView \"已有设备： " + inBedroom + "\""));
        assertTrue(phone.rowShowing("客厅室内机").contains("\"客厅\""));
        phone.row("mRecycler", phone.rowOf("添加设备"), false);
        assertEquals(SELECT, phone.on());
        // The add row forwards the room's id to the device picker.
        assertEquals(1402, phone.activity().getIntent().getIntExtra("roomID", 0));
        assertTrue(phone.screen().contains("name TextView \"主卧\""));
        phone.back();

        RecyclerView other = (RecyclerView) phone.view("mRecyclerOther");
        int unit = phone.rowOf("客厅室内机");
        other.scrollToPosition(unit); // other areas' devices may stand before it, out of sight
        phone.settle();
        // findViewHolderForAdapterPosition needs the row laid out, hence the scroll and settle
        // before it.
        other.findViewHolderForAdapterPosition(unit).itemView.findViewById(com.norvalin.ijia.R.id.mCheck).performClick();
        phone.tap("mOperator");
        assertEquals("修改成功", phone.lastToast());
        // Device 1411 now belongs to the bedroom, and both room counts shift by one.
        assertEquals(1402, phone.record("devices", "id", "1411").get("roomId").getAsInt());
        assertTrue(phone.rowShowing("主卧").contains("已关联" + (inBedroom + 1) + "个设备"));
        assertTrue(phone.rowShowing("客厅").contains("已关联" + (inLiving - 1) + "个设备"));
    }

    @Test
    public void addADeviceOfEachKind() throws Exception {
        logIn();
        // The picker needs the room name and id extras that the room screen would pass.
        Intent add = screen("smarthome.NewSelectDeviceActivity").putExtra("name", "主卧").putExtra("roomID", 1402);
        phone.open(add);
        // EZ camera, wired
        phone.row("mRecycler", 0, false).tap("有线摄像头");
        phone.type("mName", "门口摄像头").type("mSeries", "C10000001").type("mCode", "ABCDEF").tap("mSure");
        assertEquals(SELECT, phone.on());
        JsonObject cam = phone.record("devices", "macAddr", "C10000001");
        // A wired camera is stored with type id 5, in the given room, with its validation code.
        assertEquals(5, cam.get("typeId").getAsInt());
        assertEquals(1402, cam.get("roomId").getAsInt());
        assertEquals("ABCDEF", cam.get("validateCode").getAsString());
        // EZ camera by Wi-Fi configuration: not bound on a wrong Wi-Fi password (back leaves the waiting screen);
        // on the right one, bound 4 s after the camera stand-in reports it registered
        System.setProperty("standin.ez.wifiPassword", "secret");
        try {
            for (String pass : new String[]{"wrong", "secret"}) {
                phone.row("mRecycler", 0, false).tap("无线摄像头");
                phone.type("mName", "阳台摄像头").type("mSeries", "C10000002").type("mCode", "GHIJKL").type("mWiFiName", "home")
                        .type("mmWiFiPass", pass).tap("mSure");
                // Nothing is bound right after submitting; binding waits for the camera's report.
                assertNull(phone.record("devices", "macAddr", "C10000002"));
                // Waits 6 s, longer than the 4 s delay before binding.
                phone.waitFor(6);
                if (pass.equals("wrong")) {
                    assertNull(phone.record("devices", "macAddr", "C10000002"));
                    assertEquals("BindCameraActivity", phone.on());
                    // On the wrong password the waiting screen stays open, and back leaves it
                    // without binding.
                    phone.tap("mBack");
                }
                assertEquals(SELECT, phone.on());
            }
        } finally {
            // Cleared even when an assertion fails, so other tests see the default camera.
            System.clearProperty("standin.ez.wifiPassword");
        }
        assertEquals("阳台摄像头", phone.record("devices", "macAddr", "C10000002").get("alias").getAsString());
        // security kit page
        phone.row("mRecycler", 1, false);
        assertTrue(phone.screen().contains("\"安防网关\""));
        // The security kit row opens a web page rather than a form.
        assertTrue(shadowOf((WebView) phone.view("mWebView")).getLastLoadedUrl().contains("htmlApp/vendor/index"));
        phone.back();
        // Wi-Fi gateway, IR transponder and door lock: their set-up screens
        phone.row("mRecycler", 2, false);
        assertEquals("BindGatewayActivity", phone.on());
        // Each set-up row passes a device type code, and the IR row also passes the room id.
        assertEquals(769, phone.activity().getIntent().getIntExtra("deviceType", 0));
        phone.back().row("mRecycler", 3, false);
        assertEquals(100, phone.activity().getIntent().getIntExtra("deviceType", 0));
        assertEquals(1402, phone.activity().getIntent().getIntExtra("roomID", 0));
        phone.back().row("mRecycler", 6, false);
        assertEquals("DoorlockActivity", phone.on());
        phone.back();
        // watch
        phone.row("mRecycler", 4, false).type("mMac", "860000000000014").type("mName", "爷爷的手表").tap("mPositive");
        assertEquals("爷爷的手表", phone.record("devices", "macAddr", "860000000000014").get("alias").getAsString());
        // parking lock: its number through the scanner
        phone.row("mRecycler", 5, false).tap("mScan").type("capture_text", "C8FD19000099").tap("capture_confirm");
        phone.type("mLockName", "2号车位").tap("mNext");
        assertEquals(SELECT, phone.on());
        assertEquals("2号车位", phone.record("devices", "lockId", "C8FD19000099").get("alias").getAsString());
        // indoor unit: bound to the house, then registered
        phone.row("mRecycler", 7, false).type("mMac", "AA:BB:CC:DD:EE:14").tap("mPositive");
        // An indoor unit is stored as a device with type id 1 and also registered to house 4001.
        assertEquals(1, phone.record("devices", "macAddr", "AA:BB:CC:DD:EE:14").get("typeId").getAsInt());
        assertEquals("4001", phone.record("indoorunits", "MAC", "AA:BB:CC:DD:EE:14").get("UNITID").getAsString());
    }

    Phone parkingLock(String key) throws Exception {
        logIn();
        // Bluetooth must be on before the screen opens; waitFor lets it connect and report the
        // lock's state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        return phone.open(screen("smarthome.BxParkActivity").putExtra("lockMac", "C8FD19001412").putExtra("lockKey", key)
                .putExtra("name", "我的车位").putExtra("deviceID", 1412)).waitFor(1);
    }

    @Test
    public void parkingLockRaiseLowerBatteryAndDelete() throws Exception {
        parkingLock("K1412");
        // On connecting, the lock reports its lowered state and battery level.
        assertEquals("降下状态,电量:3", phone.lastToast());
        assertTrue(phone.screen().contains("mType TextView \"点击升起车位锁\""));
        // Each tap on mCont toggles the lock and updates the button's hint.
        phone.tap("mCont");
        assertEquals("成功：升起状态,电量:3", phone.lastToast());
        assertTrue(phone.screen().contains("mType TextView \"点击下降车位锁\""));
        phone.tap("mCont");
        assertEquals("成功：降下状态,电量:3", phone.lastToast());
        phone.tap("mOperator").tap("android:button1");
        assertEquals("解绑成功", phone.lastToast());
        assertNull(phone.record("devices", "id", "1412"));
        // Unbinding removes only this lock; other devices stay.
        assertNotNull(phone.record("devices", "id", "1411"));
    }

    @Test
    public void aParkingLockWithAnotherKeyRefusesTheConnection() throws Exception {
        // Registers only key K1412 for this lock, so the K9999 passed below is refused.
        System.setProperty("standin.parklocks", "C8FD19001412:K1412");
        try {
            parkingLock("K9999");
            assertEquals("离线码错误", phone.lastToast());
            phone.tap("mCont");
            assertEquals("离线码错误", phone.lastToast());
            // The refused screen stays on the connecting label, and further taps repeat the
            // refusal.
            assertTrue(phone.screen().contains("mType TextView \"连接中\""));
        } finally {
            System.clearProperty("standin.parklocks");
        }
    }

    @Test
    public void publicCamerasListAndOpenALivePage() throws Exception {
        logIn();
        phone.open(screen("ezuikit.EZUIKitActivity"));
        assertTrue(phone.rowShowing("南门:入口").contains("\"在线\""));
        assertTrue(phone.rowShowing("南门:出口").contains("\"离线\""));
        assertTrue(phone.rowShowing("停车场:B1").contains("\"在线\""));
        phone.row("mRecycler", phone.rowOf("南门:出口"), false);
        // An offline camera shows a toast and opens nothing.
        assertEquals("设备已离线", phone.lastToast());
        phone.row("mRecycler", phone.rowOf("南门:入口"), false);
        assertEquals("InformationActivity", phone.on());
        assertTrue(phone.screen().contains("mTitle TextView \"南门:入口\""));
        String url = shadowOf((WebView) phone.view("mWebView")).getLastLoadedUrl();
        // The live page URL carries the community id and ends with the camera's channel id.
        assertTrue(url, url.contains("communityId=1001") && url.endsWith("&channelId=ch-1421-1"));
    }

    @Test
    public void bindALechangeAccountBySmsCodeThenACamera() throws Exception {
        logIn();
        phone.open(screen("ezuikit.LCBindphoneActivity"));
        // The bound phone number is shown masked.
        assertTrue(phone.screen().contains("mPhone TextView \"138****8000\""));
        phone.tap("mSure");
        assertEquals("请先获取验证码", phone.lastToast());
        phone.tap("ctv_verify");
        assertEquals("验证码已发送", phone.lastToast());
        String code = phone.record("lcAccounts", "phone", "13800138000").get("smsCode").getAsString();
        // Types a code sure to differ from the sent one: if the sent code is 000000, 111111 is
        // typed instead.
        phone.type("mCode", code.equals("000000") ? "111111" : "000000").tap("mSure");
        assertEquals("验证码错误", phone.lastToast());
        phone.type("mCode", code).tap("mSure");
        assertEquals("绑定成功", phone.lastToast());
        assertEquals("LCBindCameraActivity", phone.on());
        Activity bind = phone.activity();
        phone.type("mName", "客厅乐橙").type("mSeries", "LC0000001").type("mCode", "L1234").tap("mSure");
        assertEquals("L1234", phone.record("lcDevices", "deviceId", "LC0000001").get("code").getAsString());
        JsonObject device = phone.record("devices", "macAddr", "LC0000001");
        assertEquals(9, device.get("typeId").getAsInt());
        assertEquals("客厅乐橙", device.get("alias").getAsString());
        // The camera bind screen closes itself after a successful bind.
        assertTrue(bind.isDestroyed());
    }

    @Test
    public void myDevicesAndTheDeviceCatalogue() throws Exception {
        phone = Phone.start().logIn();
        // My devices is reached through the drawer from the main screen.
        phone.tap("mBackhome").tap("rl_mydevice");
        // Rows are found by device name and show online and arming states.
        assertTrue(phone.rowShowing("RGB_7C87FF").contains("\"在线\"") && phone.rowShowing("RGB_7C87FF").contains("\"撤防\""));
        assertTrue(phone.rowShowing("C0_889878").contains("\"离线\""));
        phone.tap("mAdddiv");
        assertEquals("AddDeviceActivity", phone.on());
        String s = phone.screen();
        assertTrue(s.contains("\"智能门磁\"") && s.contains("\"温湿度探测\"") && s.contains("\"智能摄像头\"") && s.contains("\"室内机\""));
    }
}
