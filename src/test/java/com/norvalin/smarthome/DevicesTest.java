/*
 * Walks the all-devices list of the smart-home page through one device of each kind. A switch is
 * toggled with its state read back on the list, a curtain is stopped and a lamp is dimmed with its
 * server record checked. A temperature sensor and a water sensor each open their detail screens.
 * Rows are addressed by position, so the expected order follows the seeded devices.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvalin.activity.smarthome.SmartLampActivity;
import com.norvalin.ijia.SensorThtbActivity;
import com.norvalin.ijia.SensorWaterActivity;
import com.norvalin.ijia.SwitchActivity;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void eachKindOfDeviceWorksThroughTheIndoorUnit() throws Exception {
        // waitFor(2) lets the device list load before it is read; the infrared bridge must not
        // appear among the devices.
        Phone phone = Home.smartHome().tap("all_devices").waitFor(2);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("客厅开关") && screen.contains("26.5℃ 45%") && screen.contains("电量:80"));
        assertFalse(screen, screen.contains("红外转发器"));

        phone.row("message_listView1", 0, false).tap("bt_open");
        assertEquals(SwitchActivity.class, phone.activity().getClass());
        // Two back presses leave the switch screen and the list. Reopening all_devices reloads the
        // list, so the row's state text shows the new value.
        assertTrue(phone.back().back().tap("all_devices").screen().contains("客厅开关\"  tv_row_state TextView \"开\""));
        phone.row("message_listView1", 0, false).tap("bt_close");
        assertTrue(phone.back().back().tap("all_devices").screen().contains("客厅开关\"  tv_row_state TextView \"关\""));
        phone.row("message_listView1", 1, false).tap("bt_stop");
        assertTrue(phone.toasts().contains("窗帘停止"));

        // A single back first, because the curtain's stop command left its control screen on top.
        phone.back().row("message_listView1", 2, false).tap("checkBox");
        assertEquals(SmartLampActivity.class, phone.activity().getClass());
        // seek() runs the listener's start, change and stop in turn. The progress of 40 is
        // expected to be stored on device 103 as brightness 102 with DEVICESTATE "1", not as 40.
        phone.seek("mSeekbar", 40);
        assertEquals("1", phone.record("indoorCells", "UID", "103").get("DEVICESTATE").getAsString());
        assertEquals(102, phone.record("indoorCells", "UID", "103").get("brightness").getAsInt());
        assertTrue(phone.toasts().contains("亮度已调整"));

        phone.back().row("message_listView1", 3, false);
        assertEquals(SensorThtbActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("温度:26.5"));
        phone.back().row("message_listView1", 4, false);
        assertEquals(SensorWaterActivity.class, phone.activity().getClass());
        screen = phone.screen();
        // The water sensor's screen joins the device name and alarm type with "--" and reports its
        // tamper state.
        assertTrue(screen, screen.contains("卫生间水浸--漏水报警") && screen.contains("防拆:正常"));
    }
}
