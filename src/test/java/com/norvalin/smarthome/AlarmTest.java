/*
 * Checks the alarm log on SmartHomeActivity against the server's alarm records. The list shows the
 * house's alarms, and a row opens AlarmrecordDetailsActivity with that alarm's details. Pulling
 * the list's refresh layout up loads further pages until the server answers that none are left.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvalin.activity.homepage.AlarmrecordDetailsActivity;
import com.norvalin.ijia.SmartHomeActivity;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void alarmLogListsTheHousesAlarmsAndOpensOne() throws Exception {
        Phone phone = Home.phone().open(SmartHomeActivity.class);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("漏水报警 卫生间水浸") && screen.contains("烟雾报警 厨房烟感"));
        // Row 1 is the second listed alarm, so the details screen must show that same alarm's
        // title, device, category and date.
        phone.row("lv_record", 1, false);
        assertEquals(AlarmrecordDetailsActivity.class, phone.activity().getClass());
        screen = phone.screen();
        assertTrue(screen, screen.contains("烟雾报警") && screen.contains("厨房烟感") && screen.contains("基础安防")
                && screen.contains("2025-11-30"));
    }

    @Test
    public void theAlarmLogPagesByTheServersNextPage() throws Exception {
        Phone phone = Home.phone();
        // Ten more alarms for house 4001 are stored before the screen opens, so the first page
        // read from the server fills ten rows.
        for (int i = 0; i < 10; i++) {
            phone.server.store.put("alarms", new com.google.gson.JsonParser().parse("{\"houseId\": \"4001\", \"title\": \"门磁报警" + i
                    + "\", \"childDeviceName\": \"大门\", \"time\": 1764549000000}").getAsJsonObject());
        }
        phone.open(SmartHomeActivity.class);
        assertEquals(10, ((android.widget.ListView) phone.view("lv_record")).getCount());
        // pull(id, true) scrolls the list to its end and drags upward, which is the load-more
        // gesture. Going from 10 to 12 rows means the next page added two.
        phone.pull("refreshLayout", true);
        assertEquals(12, ((android.widget.ListView) phone.view("lv_record")).getCount());
        // With no page left, a further pull adds no rows, and the app answers with this toast
        // instead.
        phone.waitFor(3).pull("refreshLayout", true);
        assertEquals("暂无更多数据", phone.lastToast());
    }
}
