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
        phone.row("lv_record", 1, false);
        assertEquals(AlarmrecordDetailsActivity.class, phone.activity().getClass());
        screen = phone.screen();
        assertTrue(screen, screen.contains("烟雾报警") && screen.contains("厨房烟感") && screen.contains("基础安防")
                && screen.contains("2025-11-30"));
    }
}
