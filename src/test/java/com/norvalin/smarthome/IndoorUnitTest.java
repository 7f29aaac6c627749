/*
 * Lists, switches, adds and removes indoor units on IndoorUnitActivity. The chosen unit is checked
 * in user preferences, and added or removed units in the server's indoorunits and cloudUnits
 * collections.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvalin.ijia.IndoorUnitActivity;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndoorUnitTest {

    @Test
    public void listSwitchAddAndRemoveIndoorUnits() throws Exception {
        Phone phone = Home.phone().open(IndoorUnitActivity.class);
        assertTrue(phone.screen().contains("室内主机 AA:BB:CC:00:00:12"));
        // Choosing row 1 makes unit 12 current, which writes its MAC and its id into the user
        // preferences.
        phone.row("message_listView1", 1, false);
        assertEquals("AA:BB:CC:00:00:12", PrefrenceUtils.getStringUser("MAC", Phone.app()));
        assertEquals("12", PrefrenceUtils.getStringUser("INDOORUNITID", Phone.app()));
        assertTrue(phone.toasts().contains("切换成功"));

        // add_housing opens a dialog whose id-less field takes the new MAC; the new unit must then
        // be listed, marked as current.
        phone.open(IndoorUnitActivity.class).tap("add_housing");
        phone.type("-", "AA:BB:CC:00:00:13").tap("android:button1");
        assertTrue(phone.toasts().contains("添加成功"));
        assertNotNull(phone.record("indoorunits", "MAC", "AA:BB:CC:00:00:13"));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[1]") && screen.contains("当前") && screen.contains("AA:BB:CC:00:00:13"));

        // A long press on row 0, confirmed, removes the unit with MAC 00:1A:2B:3C:4D:5E. It is
        // deleted from indoorunits and unbound from cloudUnits, and both toasts appear.
        phone.row("message_listView1", 0, true).tap("tv_hint_ok");
        assertNull(phone.record("indoorunits", "MAC", "00:1A:2B:3C:4D:5E"));
        assertNull(phone.record("cloudUnits", "macAddr", "00:1A:2B:3C:4D:5E"));
        assertTrue(phone.toasts().contains("删除成功") && phone.toasts().contains("解绑成功"));
        assertTrue(!phone.screen().contains("00:1A:2B:3C:4D:5E"));
    }
}
