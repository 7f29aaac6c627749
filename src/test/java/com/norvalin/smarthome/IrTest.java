/*
 * Learns one key of the first infrared appliance on the smart-home page. Tapping an unlearned key
 * opens StepStudyTVActivity, start_learn moves to StepStudyTestActivity, and test then next saves
 * the key and returns to SmartHomeHongwaiChildActivity. There the key shows as learned, and
 * tapping it sends it. The appliance is then renamed through IREditActivity, and irAppliances
 * record 201 is checked.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvalin.ijia.IREditActivity;
import com.norvalin.ijia.SmartHomeHongwaiChildActivity;
import com.norvalin.ijia.StepStudyTVActivity;
import com.norvalin.ijia.StepStudyTestActivity;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IrTest {

    @Test
    public void learnTestSaveAKeyThenRenameTheAppliance() throws Exception {
        Phone phone = Home.smartHome().row("lv_ir", 0, false);
        // Before learning, the first key's row shows the unlearned state.
        assertTrue(phone.screen().contains("电源\"  tv_row_state TextView \"未学\""));
        phone.row("gv_keys", 0, false);
        assertEquals(StepStudyTVActivity.class, phone.activity().getClass());
        phone.tap("start_learn");
        assertEquals(StepStudyTestActivity.class, phone.activity().getClass());
        phone.tap("text_fragment_step_study_test_test");
        assertTrue(phone.toasts().contains("测试成功"));
        phone.tap("text_fragment_step_study_test_next");
        assertTrue(phone.toasts().contains("上一个保存完毕，请学习下一个"));
        assertEquals(SmartHomeHongwaiChildActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("电源\"  tv_row_state TextView \"已学\""));
        // Once learned, tapping the same key sends it instead of opening the learning screens.
        phone.row("gv_keys", 0, false);
        assertTrue(phone.toasts().contains("已发送电源"));

        phone.tap("rename");
        assertEquals(IREditActivity.class, phone.activity().getClass());
        // Renaming must change NAME on record 201 while its TYPE stays "A", and the new name
        // becomes the screen title.
        phone.type("et_irname", "卧室电视").tap("tv_finsh");
        assertEquals("卧室电视", phone.record("irAppliances", "UID", "201").get("NAME").getAsString());
        assertEquals("A", phone.record("irAppliances", "UID", "201").get("TYPE").getAsString());
        assertTrue(phone.screen().contains("title TextView \"卧室电视\""));
    }
}
