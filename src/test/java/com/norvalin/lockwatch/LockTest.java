/*
 * Drives the lock screens for the seed user's lock. It covers binding a gateway found by a scan,
 * pairing it with a Bluetooth lock, opening by password, temporary passwords, open records, lock
 * users and unbinding. Each test starts through Home, whose login and device(2) set the shared
 * phone field. until() polls where the gateway answers over sockets. Assertions check both the
 * screen text and the server store's collections, such as devices, lockRecords, wbLocks and
 * lockUsers.
 */
package com.norvalin.lockwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.norvalin.activity.homelock.TcpManager;
import com.norvalin.standin.lock.LockGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart-lock jobs, from the lock's screen that the home tab opens (typeId 2: lockid = macAddr, id). */
@RunWith(RobolectricTestRunner.class)
public class LockTest extends Home {

    @Test
    public void bindTheGatewayFoundByTheScanToTheHouse() throws Exception {
        // radios() returns the gateway the scan will find. Its mac must appear in the list row and
        // in the bound devices record.
        LockGateway g = login().radios();
        phone.open("com.norvalin.activity.homelock.DoorlockActivity").tap("mBinding");
        assertEquals("DeviceListActivity", phone.on());
        phone.tap("imageView1");
        // The scan result arrives from the socket side, so the test waits for the toast rather
        // than asserting at once.
        until(() -> phone.toasts().contains("找到 1 个设备"));
        assertTrue(shows("127.0.0.1  " + g.mac));
        phone.row("listView1", 0, false).tap("确定");
        JsonObject d = phone.record("devices", "macAddr", g.mac);
        assertNotNull(d);
        assertEquals("2", d.get("typeId").getAsString());
        assertEquals("4001", d.get("houseId").getAsString());
        assertTrue(phone.toasts().contains("绑定成功"));
    }

    @Test
    public void pairTheGatewayWithTheBluetoothLock() throws Exception {
        LockGateway g = login().radios();
        // The third entry of the mOther menu opens the configuration screen. Tapping start before
        // a gateway is chosen is refused with a prompt.
        device(2).tap("mOther").row("trm_menu_list", 2, false);
        assertEquals("ConfigLockActivity", phone.on());
        phone.tap("mStartConfg");
        assertTrue(phone.toasts().contains("请选择网关设备！"));
        phone.tap("imageView1");
        until(() -> phone.toasts().contains("找到 1 个设备"));
        phone.row("listView1", 0, false).tap("startScale");
        assertTrue(shows("HZXLOCK.com"));
        phone.row("listview", 0, false).tap("mStartConfg");
        until(() -> phone.toasts().contains("配置成功"));
        // Success is checked on the gateway side too: its first lock records the gateway's mac as
        // its pair.
        assertEquals(g.mac, g.locks().get(0).pairedWith);
        assertEquals("LockControlActivity", phone.on());
        // a reply the gateway sends after that is let go
        TcpManager.getInstance("127.0.0.1").sendMessage("AA0101/003A0D00000000B8");
        phone.waitFor(1, true);
        assertEquals("LockControlActivity", phone.on());
    }

    @Test
    public void openWithThePasswordAndAWrongOneIsRefused() throws Exception {
        // A wrong password gives the error toast and writes no lockRecords entry for user 1.
        device(2).tap("mPasopen").type("mInputData", "000000").tap("mSure");
        assertTrue(phone.toasts().contains("开门密码错误"));
        assertNull(phone.record("lockRecords", "userId", "1"));
        // The right password writes a record for this lock with open_type 1.
        phone.tap("mPasopen").type("mInputData", "123456").tap("mSure");
        assertTrue(phone.toasts().contains("开门成功"));
        JsonObject r = phone.record("lockRecords", "userId", "1");
        assertEquals(LOCK, r.get("lockId").getAsString());
        assertEquals(1, r.get("open_type").getAsInt());
    }

    @Test
    public void aTemporaryPasswordNeedsTheAdminPassword() throws Exception {
        // Admin password 111111 is refused. 888888 opens the key screen, which shows the key from
        // the first wbLocks record.
        device(2).tap("mTemporaryopen").type("mLockID", "1").type("mPassW", "111111").tap("mSave");
        assertTrue(phone.toasts().contains("编号或管理员密码错误"));
        phone.type("mPassW", "888888").tap("mSave");
        assertEquals("ExtemKeyActivity", phone.on());
        String key = phone.server.store.records("wbLocks").get(0).get("key").getAsString();
        assertTrue(shows("mMima TextView \"" + key + "\""));
        // Going back and saving again must no longer show that same key.
        phone.back().tap("mSave");
        assertFalse(shows("mMima TextView \"" + key + "\""));
    }

    @Test
    public void openRecordsOfTheLock() throws Exception {
        device(2).tap("mOpemrecord");
        assertEquals("RecordOpenActivity", phone.on());
        String s = phone.screen();
        // The records screen lists the seed's entries with user name, open kind and time.
        assertTrue(s.contains("\"张明\"") && s.contains("\"指纹开门\"") && s.contains("\"2025-06-01 08:12:40\""));
        assertTrue(s.contains("\"住户\"") && s.contains("\"门卡关门\""));
    }

    @Test
    public void lockUsersListAddDeleteAndASpecialUser() throws Exception {
        device(2).tap("img5");
        assertEquals("LockUsercontrolActivity", phone.on());
        assertTrue(shows("0001") && shows("0002"));
        phone.tap("mOther");
        phone.type("-", "0003");
        phone.tap("确定");
        assertTrue(phone.toasts().contains("添加成功"));
        assertTrue(shows("\"0003\""));
        assertEquals(LOCK, phone.record("lockUsers", "name", "0003").get("lockId").getAsString());
        // Row 2 is the user just added as 0003, after the seed's 0001 and 0002. Deleting it
        // removes its lockUsers record.
        phone.row("mRecycler", 2, true);
        phone.tap("删除用户");
        assertTrue(phone.toasts().contains("删除成功"));
        assertNull(phone.record("lockUsers", "name", "0003"));
        // Row 1 (0002) becomes the special user. Choosing the second family member stores the
        // typed number as notifyTelephone, with flag 1 and uid 2, and the list then marks the user
        // as abnormal.
        phone.row("mRecycler", 1, true);
        phone.tap("设置特殊用户");
        phone.type("-", "13700137000");
        phone.tap("确定");
        assertEquals("FamilyMemberlockActivity", phone.on());
        assertTrue(shows("\"业主\"") && shows("\"家属\""));
        phone.row("mRecycler", 1, false).tap("确定");
        assertEquals("LockUsercontrolActivity", phone.on());
        JsonObject u = phone.record("lockUsers", "name", "0002");
        assertEquals(1, u.get("flag").getAsInt());
        assertEquals("13700137000", u.get("notifyTelephone").getAsString());
        assertEquals("2", u.get("uid").getAsString());
        assertTrue(shows("\"异常\""));
    }

    @Test
    public void unbindTheLock() throws Exception {
        // The first mOther menu entry unbinds the lock. Its devices record goes, and the screen
        // leaves the lock controls.
        device(2).tap("mOther").row("trm_menu_list", 0, false).tap("确定");
        assertNull(phone.record("devices", "macAddr", LOCK));
        assertTrue(phone.toasts().contains("设备已删除"));
        assertFalse(phone.on().equals("LockControlActivity"));
    }
}
