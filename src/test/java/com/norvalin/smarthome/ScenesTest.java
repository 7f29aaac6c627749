/*
 * Covers scenes in three tests. The arm and disarm choice writes the STATE of both scene records,
 * "T" for the chosen scene and "F" for the other. A home password containing '&' must still be
 * accepted. Home scenes are added, edited, deleted and chosen from SmartSetActivity. Results are
 * read from the server's scenes, indoorunits and homePasswords collections.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.norvalin.ijia.SmartHome;
import com.norvalin.ijia.SmartHomeChangjingActivity;
import com.norvalin.ijia.SmartQingjingAdd;
import com.norvalin.ijia.SmartSetActivity;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @Test
    public void armAndDisarm() throws Exception {
        Phone phone = Home.smartHome().tap("layout_security").tap("security_control");
        // The first radio button, armed, is checked when the control opens.
        assertTrue(((RadioButton) phone.view("mRadioButton1")).isChecked());
        phone.tap("mRadioButton2");
        assertEquals("T", phone.record("scenes", "SCENENAME", "撤防").get("STATE").getAsString());
        assertEquals("F", phone.record("scenes", "SCENENAME", "布防").get("STATE").getAsString());
        assertTrue(phone.toasts().contains("设置成功"));
        // Leaving and reopening the control rereads the state; waitFor(0.5) gives the reload time
        // to check the second radio button.
        phone.back().tap("security_control").waitFor(0.5);
        assertTrue(((RadioButton) phone.view("mRadioButton2")).isChecked());
    }

    @Test
    public void aHomePasswordWithASignOpensTheSettings() throws Exception {
        SmartHome.isSetMM = false; // an accepted password is kept for the process
        Phone phone = Home.smartHome();
        // Stores a password "12&34" for indoor unit 1. Typing it must still open SmartSetActivity,
        // and the log must show the checkSetMM.do request.
        JsonObject password = new JsonObject();
        password.addProperty("INDOORUNITID", 1);
        password.addProperty("SETMM", "12&34");
        phone.server.store.put("homePasswords", password);
        phone.tap("smart_set").type("-", "12&34").tap("确定");
        assertEquals(SmartSetActivity.class, phone.activity().getClass());
        assertTrue(phone.server.log().contains("GET https://service.example/appIndoorUnit/checkSetMM.do"));
    }

    @Test
    public void listAddEditDeleteAndChooseHomeScenes() throws Exception {
        Phone phone = Home.smartSet().tap("changjing");
        assertEquals(SmartHomeChangjingActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("布防\"  tv_row_state TextView \"已启用\""));
        // The new scene takes device row 0, so its record's first detail entry carries UID 101,
        // that device's id.
        phone.tap("add").type("et_name", "睡眠").row("lv_devices", 0, false).tap("sure");
        assertTrue(phone.toasts().contains("添加成功"));
        assertEquals("101", phone.record("scenes", "SCENENAME", "睡眠").getAsJsonArray("detail").get(0).getAsJsonObject().get("UID").getAsString());
        assertTrue(phone.screen().contains("睡眠"));

        // Row 3 is the scene just added. Its edit screen must show the switch chosen for it as
        // already selected.
        phone.row("message_listView1", 3, false);
        assertEquals(SmartQingjingAdd.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("\"客厅开关\"  tv_row_state TextView \"已选\""));
        phone.type("et_name", "午睡").tap("sure");
        assertNotNull(phone.record("scenes", "SCENENAME", "午睡"));
        // A long press on the renamed scene, confirmed, deletes its record and removes it from the
        // list.
        phone.row("message_listView1", 3, true).tap("tv_hint_ok");
        assertNull(phone.record("scenes", "SCENENAME", "午睡"));
        assertTrue(!phone.screen().contains("午睡"));

        // Choosing rows 0 and 2 as home scenes stores "1,3," in unit 1's SCENENAME, each entry
        // followed by a comma. The confirm returns to SmartSetActivity.
        phone.back().tap("home_scene").row("message_listView1", 0, false).row("message_listView1", 2, false).tap("sure");
        assertEquals("1,3,", phone.record("indoorunits", "INDOORUNITID", "1").get("SCENENAME").getAsString());
        assertEquals(SmartSetActivity.class, phone.activity().getClass());
    }
}
