package com.norvalin.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rooms, adding devices and cameras: each job from the screen the home tab (or the property tab) opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    static final String A = "com.norvalin.activity.", LOGIN = A + "main.Login_Activity", SELECT = A + "smarthome.NewSelectDeviceActivity";
    Phone phone;

    void logIn(String... screens) throws Exception {
        assumeTrue(Phone.has(LOGIN));
        for (String s : screens) assumeTrue(Phone.has(A + s));
        phone = Phone.start().open(LOGIN).type("login_editText1", "13800138000").type("login_editText2", "123456").tap("login_textView04");
    }

    Intent screen(String name) {
        return new Intent().setClassName(Phone.app(), A + name);
    }

    String on() {
        return phone.activity().getClass().getName();
    }

    JsonObject record(String collection, String field, String value) {
        for (JsonObject r : phone.server.store.records(collection)) {
            if (r.has(field) && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }

    int devicesIn(int room) {
        int n = 0;
        for (JsonObject r : phone.server.store.records("devices")) {
            if (r.has("roomId") && r.get("roomId").getAsInt() == room) n++;
        }
        return n;
    }

    String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** The printed row of a list that shows this text, and its index. */
    String row(String text) {
        for (String l : phone.screen().split("\n")) {
            if (l.trim().startsWith("[") && l.contains("\"" + text + "\"")) return l;
        }
        throw new AssertionError("no row shows " + text + "\n" + phone.screen());
    }

    int rowOf(String text) {
        String l = row(text);
        return Integer.parseInt(l.substring(l.indexOf('[') + 1, l.indexOf(']')));
    }

    void pickItem(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, which, which);
        phone.settle();
    }

    @Test
    public void roomsListAddDeleteAndMoveADevice() throws Exception {
        logIn("homepage.MyRoomActivity");
        phone.open(screen("homepage.MyRoomActivity"));
        int inLiving = devicesIn(1401), inBedroom = devicesIn(1402);
        assertTrue(row("客厅").contains("已关联" + inLiving + "个设备"));
        assertTrue(row("主卧").contains("已关联" + inBedroom + "个设备"));

        phone.tap("add_room").type("name", "书房").tap("mOperator");
        assertEquals("添加成功", lastToast());
        assertEquals(A + "homepage.MyRoomActivity", on());
        assertTrue(row("书房").contains("已关联0个设备"));
        JsonObject study = record("rooms", "name", "书房");
        assertEquals("4001", study.get("houseId").getAsString());

        phone.row("mRecycler", rowOf("客厅"), true);
        assertEquals("该房间是默认房间不能删除", lastToast());
        phone.row("mRecycler", rowOf("书房"), true).tap("android:button1");
        assertEquals("删除成功", lastToast());
        assertNull(record("rooms", "name", "书房"));
        assertFalse(phone.screen().contains("书房"));

        phone.row("mRecycler", rowOf("主卧"), false);
        assertTrue(phone.screen().contains("mHave TextView \"已有设备： " + inBedroom + "\""));
        assertTrue(row("客厅室内机").contains("\"客厅\""));
        phone.row("mRecycler", rowOf("添加设备"), false);
        assertEquals(SELECT, on());
        assertEquals(1402, phone.activity().getIntent().getIntExtra("roomID", 0));
        assertTrue(phone.screen().contains("name TextView \"主卧\""));
        phone.back();

        RecyclerView other = (RecyclerView) phone.view("mRecyclerOther");
        int unit = rowOf("客厅室内机");
        other.scrollToPosition(unit); // other areas' devices may stand before it, out of sight
        phone.settle();
        other.findViewHolderForAdapterPosition(unit).itemView.findViewById(com.norvalin.ijia.R.id.mCheck).performClick();
        phone.tap("mOperator");
        assertEquals("修改成功", lastToast());
        assertEquals(1402, record("devices", "id", "1411").get("roomId").getAsInt());
        assertTrue(row("主卧").contains("已关联" + (inBedroom + 1) + "个设备"));
        assertTrue(row("客厅").contains("已关联" + (inLiving - 1) + "个设备"));
    }

    @Test
    public void addADeviceOfEachKind() throws Exception {
        logIn("smarthome.NewSelectDeviceActivity");
        Intent add = screen("smarthome.NewSelectDeviceActivity").putExtra("name", "主卧").putExtra("roomID", 1402);
        phone.open(add);
        // EZ camera, wired
        phone.row("mRecycler", 0, false);
        pickItem(0);
        phone.type("mName", "门口摄像头").type("mSeries", "C10000001").type("mCode", "ABCDEF").tap("mSure");
        assertEquals(SELECT, on());
        JsonObject cam = record("devices", "macAddr", "C10000001");
        assertEquals(5, cam.get("typeId").getAsInt());
        assertEquals(1402, cam.get("roomId").getAsInt());
        assertEquals("ABCDEF", cam.get("validateCode").getAsString());
        // EZ camera by Wi-Fi configuration: bound 4 s after the camera stand-in reports it registered
        phone.row("mRecycler", 0, false);
        pickItem(1);
        phone.type("mName", "阳台摄像头").type("mSeries", "C10000002").type("mCode", "GHIJKL").type("mWiFiName", "home")
                .type("mmWiFiPass", "secret").tap("mSure");
        assertNull(record("devices", "macAddr", "C10000002"));
        phone.waitFor(6);
        assertEquals(SELECT, on());
        assertEquals("阳台摄像头", record("devices", "macAddr", "C10000002").get("alias").getAsString());
        // security kit page
        phone.row("mRecycler", 1, false);
        assertTrue(phone.screen().contains("\"安防网关\""));
        assertTrue(shadowOf((WebView) phone.view("mWebView")).getLastLoadedUrl().contains("htmlApp/vendor/index"));
        phone.back();
        // Wi-Fi gateway, IR transponder and door lock: their set-up screens
        phone.row("mRecycler", 2, false);
        assertEquals(A + "hmsmart.BindGatewayActivity", on());
        assertEquals(769, phone.activity().getIntent().getIntExtra("deviceType", 0));
        phone.back().row("mRecycler", 3, false);
        assertEquals(100, phone.activity().getIntent().getIntExtra("deviceType", 0));
        assertEquals(1402, phone.activity().getIntent().getIntExtra("roomID", 0));
        phone.back().row("mRecycler", 6, false);
        assertEquals(A + "homelock.DoorlockActivity", on());
        phone.back();
        // watch
        phone.row("mRecycler", 4, false).type("mMac", "860000000000014").type("mName", "爷爷的手表").tap("mPositive");
        assertEquals("爷爷的手表", record("devices", "macAddr", "860000000000014").get("alias").getAsString());
        // parking lock: its number through the scanner
        phone.row("mRecycler", 5, false).tap("mScan").type("capture_text", "C8FD19000099").tap("capture_confirm");
        phone.type("mLockName", "2号车位").tap("mNext");
        assertEquals(SELECT, on());
        assertEquals("2号车位", record("devices", "lockId", "C8FD19000099").get("alias").getAsString());
        // indoor unit: bound to the house, then registered
        phone.row("mRecycler", 7, false).type("mMac", "AA:BB:CC:DD:EE:14").tap("mPositive");
        assertEquals(1, record("devices", "macAddr", "AA:BB:CC:DD:EE:14").get("typeId").getAsInt());
        assertEquals("4001", record("indoorunits", "MAC", "AA:BB:CC:DD:EE:14").get("UNITID").getAsString());
    }

    @Test
    public void aCameraOnTheWrongWifiPasswordIsNotBound() throws Exception {
        logIn("ezuikit.BindCameraActivity");
        System.setProperty("standin.ez.wifiPassword", "right");
        try {
            phone.open(screen("ezuikit.BindCameraActivity").putExtra("type", 2).putExtra("roomID", 1402));
            phone.type("mName", "阳台摄像头").type("mSeries", "C10000003").type("mCode", "GHIJKL").type("mWiFiName", "home")
                    .type("mmWiFiPass", "wrong").tap("mSure").waitFor(6);
            assertNull(record("devices", "macAddr", "C10000003"));
            assertEquals(A + "ezuikit.BindCameraActivity", on());
            phone.tap("mBack");
            assertNotEquals(A + "ezuikit.BindCameraActivity", on());
        } finally {
            System.clearProperty("standin.ez.wifiPassword");
        }
    }

    Phone parkingLock(String key) throws Exception {
        logIn("smarthome.BxParkActivity");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        return phone.open(screen("smarthome.BxParkActivity").putExtra("lockMac", "C8FD19001412").putExtra("lockKey", key)
                .putExtra("name", "我的车位").putExtra("deviceID", 1412)).waitFor(1);
    }

    @Test
    public void parkingLockRaiseLowerBatteryAndDelete() throws Exception {
        parkingLock("K1412");
        assertEquals("降下状态,电量:3", lastToast());
        assertTrue(phone.screen().contains("mType TextView \"点击升起车位锁\""));
        phone.tap("mCont");
        assertEquals("成功：升起状态,电量:3", lastToast());
        assertTrue(phone.screen().contains("mType TextView \"点击下降车位锁\""));
        phone.tap("mCont");
        assertEquals("成功：降下状态,电量:3", lastToast());
        phone.tap("mOperator").tap("android:button1");
        assertEquals("解绑成功", lastToast());
        assertNull(record("devices", "id", "1412"));
        assertNotNull(record("devices", "id", "1411"));
    }

    @Test
    public void aParkingLockWithAnotherKeyRefusesTheConnection() throws Exception {
        System.setProperty("standin.parklocks", "C8FD19001412:K1412");
        try {
            parkingLock("K9999");
            assertEquals("离线码错误", lastToast());
            phone.tap("mCont");
            assertEquals("离线码错误", lastToast());
            assertTrue(phone.screen().contains("mType TextView \"连接中\""));
        } finally {
            System.clearProperty("standin.parklocks");
        }
    }

    @Test
    public void publicCamerasListAndOpenALivePage() throws Exception {
        logIn("ezuikit.EZUIKitActivity");
        phone.open(screen("ezuikit.EZUIKitActivity"));
        assertTrue(row("南门:入口").contains("\"在线\""));
        assertTrue(row("南门:出口").contains("\"离线\""));
        assertTrue(row("停车场:B1").contains("\"在线\""));
        phone.row("mRecycler", rowOf("南门:出口"), false);
        assertEquals("设备已离线", lastToast());
        phone.row("mRecycler", rowOf("南门:入口"), false);
        assertEquals(A + "homepage.InformationActivity", on());
        assertTrue(phone.screen().contains("mTitle TextView \"南门:入口\""));
        String url = shadowOf((WebView) phone.view("mWebView")).getLastLoadedUrl();
        assertTrue(url, url.contains("communityId=1001") && url.endsWith("&channelId=ch-1421-1"));
    }

    @Test
    public void bindALechangeAccountBySmsCodeThenACamera() throws Exception {
        logIn("ezuikit.LCBindphoneActivity");
        phone.open(screen("ezuikit.LCBindphoneActivity"));
        assertTrue(phone.screen().contains("mPhone TextView \"138****8000\""));
        phone.tap("mSure");
        assertEquals("请先获取验证码", lastToast());
        phone.tap("ctv_verify");
        assertEquals("验证码已发送", lastToast());
        String code = record("lcAccounts", "phone", "13800138000").get("smsCode").getAsString();
        phone.type("mCode", code.equals("000000") ? "111111" : "000000").tap("mSure");
        assertEquals("验证码错误", lastToast());
        phone.type("mCode", code).tap("mSure");
        assertEquals("绑定成功", lastToast());
        assertEquals(A + "ezuikit.LCBindCameraActivity", on());
        Activity bind = phone.activity();
        phone.type("mName", "客厅乐橙").type("mSeries", "LC0000001").type("mCode", "L1234").tap("mSure");
        assertEquals("L1234", record("lcDevices", "deviceId", "LC0000001").get("code").getAsString());
        JsonObject device = record("devices", "macAddr", "LC0000001");
        assertEquals(9, device.get("typeId").getAsInt());
        assertEquals("客厅乐橙", device.get("alias").getAsString());
        assertTrue(bind.isDestroyed());
    }

    @Test
    public void myDevicesAndTheDeviceCatalogue() throws Exception {
        logIn();
        phone.tap("mBackhome").tap("rl_mydevice");
        assertTrue(row("RGB_7C87FF").contains("\"在线\"") && row("RGB_7C87FF").contains("\"撤防\""));
        assertTrue(row("C0_889878").contains("\"离线\""));
        phone.tap("mAdddiv");
        assertEquals(A + "homepage.AddDeviceActivity", on());
        String s = phone.screen();
        assertTrue(s.contains("\"智能门磁\"") && s.contains("\"温湿度探测\"") && s.contains("\"智能摄像头\"") && s.contains("\"室内机\""));
    }
}
