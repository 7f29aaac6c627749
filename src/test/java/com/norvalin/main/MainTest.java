/*
 * Robolectric tests that drive the logged-in main screen and its tabs through the Phone helper,
 * checking both the dumped screen text and what lands in the phone's server store. Most tests
 * enter through logIn or logInPastUpdate, and logInPastUpdate also dismisses the update-check
 * dialog with its second button. The helpers opens and device each tap an entry, assert which
 * activity opened, go back and assert Main_Activity again, so calls to them can be chained without
 * drifting off the main screen. put seeds server records, which must happen before login so the
 * first fetch sees them.
 */
package com.norvalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvalin.activity.fragment.NewMainFragment;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The main screen, its four tabs, the drawer, QR login and pushes: each job from the logged-in main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * N is the app's package prefix; MAIN is the main activity's full class name, used to open it
     * without logging in.
     */
    static final String N = "com.norvalin.", MAIN = N + "activity.main.Main_Activity";
    /**
     * Null until logIn or a test sets it; JUnit makes a new instance for each test method, so no
     * phone carries over between tests.
     */
    Phone phone;

    /** Logs in with the seed's account; the main screen opens with the update check's answer over it. */
    Phone logIn() throws Exception {
        // Reuses a phone the test already started, so a test can start it, seed records with put,
        // and only then log in.
        if (phone == null) phone = Phone.start();
        phone.logIn();
        assertEquals("Main_Activity", phone.on());
        return phone;
    }

    Phone logInPastUpdate() throws Exception {
        // android:button2 is the dialog's second button; the first, "确定", is checked in
        // mainScreenTabsDrawerAndUpdateCheck.
        return logIn().tap("android:button2");
    }

    String screen() {
        // Lets 0.1 s pass before dumping, so the text is read after the last tap's work has had
        // time to show.
        phone.waitFor(0.1);
        return phone.screen();
    }

    /** Taps a view; the screen it opens (its class's simple name) is asserted, then left with back. */
    void opens(String id, String screen) {
        phone.tap(id);
        // The tapped id is the assertion message, so a failure names the entry that opened the
        // wrong screen.
        assertEquals(id, screen, phone.on());
        phone.back();
        assertEquals(id, "Main_Activity", phone.on());
    }

    @Test
    public void mainScreenTabsDrawerAndUpdateCheck() throws Exception {
        logIn();
        String s = screen();
        // The update check's answer is still on top right after login, showing its release note
        // and a "确定" button.
        assertTrue(s, s.contains("\"修复已知问题\"") && s.contains("android:button1 AppCompatButton \"确定\""));
        phone.tap("android:button2");
        assertTrue(screen().contains("\"我的家\""));
        phone.tap("mMyFamily");
        assertTrue(screen().contains("main_textView01 TextView \"阳光花园1栋1单元0101室\""));
        phone.tap("mGovernment");
        assertTrue(screen().contains("mTitle TextView \"社区\""));
        phone.tap("mAboutMe");
        assertTrue(screen().contains("mTitle TextView \"生活\""));
        phone.tap("mHomePage");
        s = screen();
        assertTrue(s.contains("\"我的家\"") && !s.contains("mTitle TextView \"生活\"") && s.contains("mHomePage CheckBox \"首页\" checked"));

        // The home page itself has no my-house row; it only appears after switching to the
        // mBackhome tab below.
        assertFalse(s.contains("rl_myhouse"));
        phone.tap("mBackhome");
        assertTrue(screen().contains("textView12 TextView \"阳光花园1栋1单元0101室\""));
        opens("rl_home_member", "FamilyMemberActivity");
        opens("rl_myhouse", "HousingList");
        opens("rl_myhouse_lease", "MyHouseLeaseList");
        opens("rl_console", "IndoorUnitActivity");
        opens("mHeadPortrait", "MemberInfoActivity");
        opens("alarm_log", "SmartHomeActivity");
        opens("app_set", "SetActivity");
        phone.tap("rl_face");
        assertTrue(phone.toasts().contains("人脸注册成功"));
        // Face registration stores a record whose userId is "1", the same account id the other
        // tests expect from the seed login.
        assertEquals("1", phone.server.store.records("faces").get(0).get("userId").getAsString());
    }

    /** Taps the home tab's device with this name; asserts the screen it opens and hands back that screen's intent. */
    Intent device(String name, String screen) {
        // rowOf turns the device name into its row index; false is the plain open, while the
        // parking and party tests pass true before confirming a delete.
        phone.row("mRecycler", phone.rowOf(name), false);
        assertEquals(name, screen, phone.on());
        // The intent is read before back, while the opened activity is still current.
        Intent i = phone.activity().getIntent();
        phone.back();
        assertEquals("Main_Activity", phone.on());
        return i;
    }

    void put(String collection, String json) {
        phone.server.store.put(collection, new JsonParser().parse(json).getAsJsonObject());
    }

    @Test
    public void homeTabListsTheHouseDevicesAndOpensEach() throws Exception {
        phone = Phone.start();
        // Shared by the four seeded devices below; houseId 4001 is also the unitId the QR login
        // test expects.
        String house = "\"houseId\": \"4001\", \"ownerId\": \"1\", \"roomId\": 1402";
        // typeId 4 opens BxParkActivity, 7 HmMainActivity, 5 EZUIKitActivity and 9
        // LCBindphoneActivity, as the device calls below assert.
        put("devices", "{\"id\": 1431, \"typeId\": 4, \"alias\": \"东侧车位\", \"lockId\": \"C8FD19001431\", \"lockKey\": \"K1431\", " + house + "}");
        put("devices", "{\"id\": 1432, \"typeId\": 7, \"alias\": \"智能网关\", \"macAddr\": \"C89346000001\", " + house + "}");
        put("devices", "{\"id\": 1433, \"typeId\": 5, \"alias\": \"门口摄像头\", \"macAddr\": \"C10000001\", " + house + "}");
        put("devices", "{\"id\": 1434, \"typeId\": 9, \"alias\": \"乐橙摄像头\", \"macAddr\": \"LC0001\", " + house + "}");
        // Seeding happens before login so the home tab's first device fetch already includes these
        // records.
        logInPastUpdate();
        String s = screen();
        // Five names come from the seed, 东侧车位 from put above, and 添加设备 is the list's add row.
        for (String name : new String[]{"客厅室内机", "我的车位", "红外转发器", "智能门锁", "爷爷的手表", "东侧车位", "添加设备"}) {
            assertTrue(name, s.contains("\"" + name + "\""));
        }
        assertTrue(s.contains("\"位置:  主卧\""));

        device("客厅室内机", "SmartHomeHostActivity");
        Intent i = device("智能门锁", "LockControlActivity");
        assertEquals("ACCF23A0B1C9", i.getStringExtra("lockid"));
        assertEquals(21, i.getIntExtra("id", 0));
        i = device("红外转发器", "HmhwMainActivity");
        // The infrared device's intent carries mac, name and deviceID, joined here into one string
        // for a single compare.
        assertEquals("18FE34A1B2C3 红外转发器 1415", i.getStringExtra("mac") + " " + i.getStringExtra("name") + " " + i.getIntExtra("deviceID", 0));
        i = device("东侧车位", "BxParkActivity");
        // The parking lock's intent carries the seeded lockId and lockKey as lockMac and lockKey,
        // plus the alias and the record id 1431.
        assertEquals("C8FD19001431 K1431 东侧车位 1431", i.getStringExtra("lockMac") + " " + i.getStringExtra("lockKey") + " "
                + i.getStringExtra("name") + " " + i.getIntExtra("deviceID", 0));
        i = device("爷爷的手表", "WatcheMainActivity");
        assertEquals("865432100000017 爷爷的手表 22", i.getStringExtra("imei") + " " + i.getStringExtra("name") + " " + i.getIntExtra("deviceID", 0));
        device("门口摄像头", "EZUIKitActivity");
        device("乐橙摄像头", "LCBindphoneActivity");

        // the gateway's screen needs the gateway this phone configured (DeviceManage)
        phone.row("mRecycler", phone.rowOf("智能网关"), false);
        // Without a matching gateway in DeviceManage the tap stays on the main screen and only
        // shows a toast.
        assertEquals("Main_Activity", phone.on());
        assertEquals("网关未在本机配置，请先添加网关", phone.lastToast());
        com.calrezo.mqttsdk.modle.HmDevice hm = new com.calrezo.mqttsdk.modle.HmDevice();
        hm.setDeviceMac("C89346000001");
        hm.setDeviceID(1001);
        com.norvalin.hmmodel.Device gw = new com.norvalin.hmmodel.Device();
        gw.setMac("C89346000001");
        gw.setHmDevice(hm);
        // Registers a gateway whose MAC matches the seeded record's macAddr in the DeviceManage
        // singleton; the intent then carries the HmDevice's id 1001, not the record id 1432.
        com.norvalin.hmmodel.DeviceManage.getInstance().addDevice(gw);
        i = device("智能网关", "HmMainActivity");
        assertEquals("1001 C89346000001", i.getIntExtra("id", 0) + " " + i.getStringExtra("mac"));

        i = device("添加设备", "NewSelectDeviceActivity");
        // The add row passes the house name shown on the property tab together with a roomID
        // extra.
        assertEquals("阳光花园1栋1单元0101室 -200", i.getStringExtra("name") + " " + i.getIntExtra("roomID", 0));
        opens("mRoom", "MyRoomActivity");
    }

    @Test
    public void homeTabLeadsToLoginWithoutAUser() throws Exception {
        // Opens the main activity directly without a login and dismisses the update dialog, so the
        // home list has only its add row.
        phone = Phone.start().open(MAIN).tap("android:button2");
        String s = screen();
        assertTrue(s.contains("name TextView \"添加设备\"") && !s.contains("客厅室内机"));
        // Row 0 is that add row; with no user it sends the phone to the login screen.
        phone.row("mRecycler", 0, false);
        assertEquals("请先登录", phone.lastToast());
        assertEquals("Login_Activity", phone.on());
    }

    @Test
    public void propertyTabBannerNoticesCarLockAndEntries() throws Exception {
        logInPastUpdate().tap("mMyFamily");
        // The banner view's first child is its ViewPager, and the seed yields one page.
        ViewPager banner = (ViewPager) ((ViewGroup) phone.view("main_banner")).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        String s = screen();
        assertTrue(s, s.contains("- TextView \"停水通知\"") && s.contains("title TextView \"端午节活动通知\""));
        assertTrue(s.contains("car_number TextView \"川A12345\"  car_address TextView \"阳光花园地下停车场\"  lock_type TextView \"未锁\""));

        opens("property_bill", "BillList");
        opens("property_maintain", "MaintainList");
        opens("property_complain", "ContactPropertyList");
        opens("property_through_caller", "GuestPassActivity");
        opens("property_through_prove", "ReleasePassActivity");
        opens("property_home_lease", "HouseLeaseList");
        opens("property_home_link", "HuhutongActivity");
        opens("property_public_video", "EZUIKitActivity");
        opens("smart_parking", "ParkingLotlistActivity");
        opens("textswitcher", "NoticeList");
        opens("main_textView01", "HousingList");
        opens("mOther", "MessageCenterActivity");
        opens("mMore", "NewNoticesActivity");
        opens("mLinli", "NeighborhoodActivity");
        phone.row("mRecyclerNot", 0, false);
        assertEquals("PartyEventNextActivity", phone.on());
        phone.back();
        // the parking entries first ask for the lot when the community has several
        phone.tap("myparking_place").row("picker_options1", 1, false).tap("android:button1");
        assertEquals("ParkingspaceActivity", phone.on());
        // Picking row 1 in the lot picker stores parkingID "2" for the parking screen.
        assertEquals("2", com.norvalin.util.PrefrenceUtils.getStringUser("parkingID", Phone.app()));
        phone.back();
        phone.view("type_image").performClick();
        assertTrue(phone.screen().contains("mTitle TextView \"是否锁定此车辆\""));
        phone.tap("mPositive");
        assertEquals("操作成功", phone.lastToast());
        // lockStatus 1 means locked and 0 unlocked, matching the 已锁 and 未锁 labels on screen.
        assertEquals(1, phone.record("parkingCars", "licensePlateId", "川A12345").get("lockStatus").getAsInt());
        assertTrue(screen().contains("lock_type TextView \"已锁\"  type_image ImageView  type_text TextView \"解锁\""));
        phone.view("type_image").performClick();
        assertTrue(phone.screen().contains("mTitle TextView \"是否解锁此车辆\""));
        phone.tap("mPositive");
        assertEquals(0, phone.record("parkingCars", "licensePlateId", "川A12345").get("lockStatus").getAsInt());
        // the tab's view made again (detached and attached, as a back stack does) keeps one pair of notice lines
        FragmentManager fm = ((FragmentActivity) phone.activity()).getSupportFragmentManager();
        // The fragment list is copied, so the loop does not walk a list the transactions below may
        // change.
        for (Fragment f : new ArrayList<Fragment>(fm.getFragments())) {
            if (!(f instanceof NewMainFragment)) continue;
            // commitNow runs each transaction at once, so the detach completes before the attach
            // rebuilds the view.
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        // The switcher must still hold exactly two lines after its view is rebuilt; a count above
        // 2 would mean lines were added a second time.
        assertEquals(2, ((ViewGroup) phone.settle().view("textswitcher")).getChildCount());
    }

    @Test
    public void communityAndLifeTabsListsAndEntries() throws Exception {
        logInPastUpdate().tap("mGovernment");
        assertTrue(screen().contains("name TextView \"社区新增智能快递柜\""));
        // The first news row opens PartyEventNextActivity with dynamicStateId n1 and id 12,
        // checked together below.
        phone.row("mRecycler", 0, false);
        Intent i = phone.activity().getIntent();
        assertEquals("PartyEventNextActivity n1 12", phone.activity().getClass().getSimpleName() + " "
                + i.getStringExtra("dynamicStateId") + " " + i.getIntExtra("id", 0));
        phone.back();
        opens("mDangJian", "PartyWindowActivity");
        opens("mZengWu", "GovernmentServiceActivity");
        opens("mSheHui", "SocialOrganizationActivity");
        opens("mZhaiXian", "OnlineQueryActivity");
        opens("mMore", "NewsTrendsActivity");
        // a house with its own community page gets it in place of the lists
        put("customPages", "{\"UNITID\": \"4001\", \"pageUrl\": \"http://portal.example/h5/community.html\"}");
        // The record is put after the tab was first shown, and the checks below run after a round
        // trip through the message center.
        opens("mOther", "MessageCenterActivity");
        String s = screen();
        assertTrue(s.contains("mWebView WebView") && !s.contains("mDangJian"));
        assertEquals("http://portal.example/h5/community.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) phone.view("mWebView")).getLastLoadedUrl());

        phone.tap("mAboutMe");
        s = screen();
        assertTrue(s.contains("title TextView \"夏季用电安全小贴士\"  time TextView \"2024-06-04\"")
                && s.contains("title TextView \"社区周边菜市场营业时间\""));
        phone.row("mRecycler", 0, false);
        assertTrue(screen().contains("mTitle TextView \"夏季用电安全小贴士\""));
        phone.back();
        phone.tap("mHomeservice");
        // The home-service entry opens a web screen that gets its title and url as extras.
        assertEquals("到家服务 https://daojia.com/", phone.activity().getIntent().getStringExtra("title") + " "
                + phone.activity().getIntent().getStringExtra("url"));
        phone.back();
        opens("mLifeservice", "LifeGuideActivity");
    }

    @Test
    public void scanALoginCode() throws Exception {
        logInPastUpdate().tap("mBackhome");
        // The scanned text is typed into capture_text and confirmed, with no camera image
        // involved.
        phone.tap("mScan").type("capture_text", "http://portal.example/api/qrLogin/confirm?token=qr7f3a").tap("capture_confirm");
        assertEquals("扫码登录成功", phone.lastToast());
        JsonObject r = phone.record("qrLogins", "token", "qr7f3a");
        // A confirmed login sets state 1 and records the user id 1 and the house unit 4001.
        assertEquals("1 1 4001", r.get("state").getAsString() + " " + r.get("userId").getAsString() + " " + r.get("unitId").getAsString());
        phone.tap("mScan").type("capture_text", "https://admin.community.example/api/qrLogin/confirm?token=qr7f3a").tap("capture_confirm");
        // A code on another host is still posted in full to that host's confirm path, as the
        // server log shows.
        assertTrue(phone.server.log().contains("POST https://admin.community.example/api/qrLogin/confirm"));
        phone.tap("mScan").type("capture_text", "http://portal.example/api/qrLogin/confirm?token=old").tap("capture_confirm");
        // Token "old" gets the expired-code toast, while any text that is not a login URL gets the
        // code-error toast.
        assertEquals("二维码已失效", phone.lastToast());
        phone.tap("mScan").type("capture_text", "门禁卡").tap("capture_confirm");
        assertEquals("二维码错误", phone.lastToast());
    }

    @Test
    public void pushesOpenTheirScreensAndAnAlarmShows() throws Exception {
        logInPastUpdate();
        // The second argument is the push title; type 13 opens the notice list.
        phone.push("{\"type\":\"13\"}", "停水通知");
        assertEquals("NoticeList", phone.on());
        assertTrue(screen().contains("\"停水通知\""));
        // Type 33 with parkingLotId 2 opens the parking screen and stores that lot as parkingID.
        phone.push("{\"type\":\"33\",\"parkingLotId\":\"2\"}", null);
        assertEquals("ParkingspaceActivity", phone.on());
        assertEquals("2", com.norvalin.util.PrefrenceUtils.getStringUser("parkingID", Phone.app()));
        phone.alarm("客厅烟感", "2024-06-10 10:00");
        assertEquals("NotifiAlarmActivity", phone.on());
        String s = screen();
        assertTrue(s.contains("\"报警设备:    客厅烟感\"") && s.contains("\"报警时间:    2024-06-10 10:00\""));
        // The alarm is also written to the notification table of XGNotification.db, which is read
        // here directly.
        android.database.Cursor c = Phone.app().openOrCreateDatabase("XGNotification.db", 0, null)
                .rawQuery("SELECT title FROM notification", null);
        assertTrue(c.moveToFirst());
        assertEquals("客厅烟感", c.getString(0));
        // Cancelling the alarm returns to the screen that was under it.
        phone.tap("mCancel");
        assertEquals("ParkingspaceActivity", phone.on());
    }
}
