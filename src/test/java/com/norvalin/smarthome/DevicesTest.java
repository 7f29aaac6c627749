package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvalin.activity.smarthome.SmartLampActivity;
import com.norvalin.ijia.SensorThtbActivity;
import com.norvalin.ijia.SensorWaterActivity;
import com.norvalin.ijia.SmartHomeControlActivity;
import com.norvalin.ijia.SwitchActivity;
import com.norvalin.start.Phone;
import com.yzxIM.IndoorUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void eachKindOfDeviceWorksThroughTheIndoorUnit() throws Exception {
        Phone phone = Home.withUnit().open(SmartHomeControlActivity.class).waitFor(2);
        IndoorUnit unit = IndoorUnit.get("001A2B3C4D5E");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("客厅开关") && screen.contains("26.5℃ 45%") && screen.contains("电量:80"));
        assertFalse(screen, screen.contains("红外转发器"));

        phone.row("message_listView1", 0, false).tap("bt_open");
        assertEquals(SwitchActivity.class, phone.activity().getClass());
        assertEquals("1", unit.deviceState("101"));
        phone.tap("bt_close").back().row("message_listView1", 1, false).tap("bt_stop");
        assertEquals("0", unit.deviceState("101"));
        assertEquals("2", unit.deviceState("102"));
        assertTrue(phone.toasts().contains("窗帘停止"));

        phone.back().row("message_listView1", 2, false).tap("checkBox");
        assertEquals(SmartLampActivity.class, phone.activity().getClass());
        phone.seek("mSeekbar", 40);
        assertEquals(1, Home.record("indoorCells", "UID", "103").get("switchStatus").getAsInt());
        assertEquals(102, Home.record("indoorCells", "UID", "103").get("brightness").getAsInt());
        assertTrue(phone.toasts().contains("亮度已调整"));

        phone.back().row("message_listView1", 3, false);
        assertEquals(SensorThtbActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("温度:26.5"));
        phone.back().row("message_listView1", 4, false);
        assertEquals(SensorWaterActivity.class, phone.activity().getClass());
        screen = phone.screen();
        assertTrue(screen, screen.contains("卫生间水浸--漏水报警") && screen.contains("防拆:正常"));
    }
}
