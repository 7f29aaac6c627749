/*
 * Drives the IR transponder screens against the server for the seed's transponder. It covers
 * configuring and binding a new transponder, then renaming, deleting and unbinding from its home.
 * It also covers adding a preset remote from the code library, sending TV keys, and sending and
 * learning keys on a custom remote. The helpers home, rows, records, last and sentCode are shared
 * by the tests: home opens the screen, and the others read the visible list or the server store's
 * collections. sentCode checks the command payload the transponder received, not just the toast.
 */
package com.norvalin.hmsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calrezo.hmapisdkv1.utils.AesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvalin.activity.hminfrared.HmhwMainActivity;
import com.norvalin.activity.hmsmart.BindGatewayActivity;
import com.norvalin.ijia.R;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The IR transponder's jobs, from the screens the home tab and the device picker open, against the server stand-in
 *  (community server and IR cloud) with the seed's transponder 18FE34A1B2C3. */
@RunWith(RobolectricTestRunner.class)
public class HmTransponderTest {
    /**
     * The seed's transponder serial: home() opens it, and sentCode requires every checked command
     * to be addressed to it.
     */
    static final String MAC = "18FE34A1B2C3";

    /** The transponder home as the home tab opens it for the seed's transponder (typeId 3). */
    static Phone home() throws Exception {
        return Phone.start().open(new Intent(Phone.app(), HmhwMainActivity.class)
                .putExtra("mac", MAC).putExtra("name", "红外转发器").putExtra("deviceID", 1415));
    }

    /**
     * Joins the name text of each child currently attached to mRecycler, each followed by ';'. Two
     * rows read "a;b;" and an empty list reads "". Rows not laid out are not counted.
     */
    static String rows(Phone phone) {
        RecyclerView list = (RecyclerView) phone.view("mRecycler");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append(';');
        }
        return b.toString();
    }

    static List<JsonObject> records(Phone phone, String collection) {
        return phone.server.store.records(collection);
    }

    /**
     * The newest record is the end of the list. An empty collection makes get(-1) throw, so call
     * this only after a step that writes one.
     */
    static JsonObject last(Phone phone, String collection) {
        List<JsonObject> all = records(phone, collection);
        return all.get(all.size() - 1);
    }

    /** The code inside the last command sent to the transponder, opened with the key the transponder handed out. */
    static String sentCode(Phone phone) throws Exception {
        // Only the last irSent record is read, so call this right after the tap whose code is
        // checked. The data is AES-decrypted with the transponder's key, parsed as JSON and walked
        // PL, then "2.1.1.255.3.2", then code.
        JsonObject sent = last(phone, "irSent");
        assertEquals(MAC, sent.get("mac").getAsString());
        String plain = AesUtils.decryptString(sent.get("data").getAsString(), "18FE34A1B2C3KEY1");
        return new JsonParser().parse(plain).getAsJsonObject().getAsJsonObject("PL")
                .getAsJsonObject("2.1.1.255.3.2").get("code").getAsString();
    }

    @Test
    public void addATransponderConfiguresAndBindsIt() throws Exception {
        String mac = "18FE34A1B2D4"; // a transponder of its own, not the seed's
        // Set before the phone starts and configuration runs, so the transponder being configured
        // reports this serial rather than the seed's.
        System.setProperty("standin.wifi.mac", mac);
        Phone phone = Phone.start().logIn();
        phone.radios();
        phone.open(new Intent(Phone.app(), BindGatewayActivity.class)
                .putExtra("deviceType", 100).putExtra("roomID", 1402).putExtra("iconNumber", 10001));
        phone.tap("mCheck").tap("mNext").type("et_wifi_pass", "12345678").tap("btn_start");
        // Configuration finishes outside the main looper. This polls up to 50 times at 100 ms,
        // about 5 s of real time, settling the phone each round until the success toast naming
        // this MAC appears.
        for (int i = 0; i < 50 && !phone.toasts().contains("配置成功！" + mac); i++) {
            Thread.sleep(100);
            phone.settle();
        }
        // Cleared before the assertion, so the property is unset for later tests even when the
        // wait timed out.
        System.clearProperty("standin.wifi.mac");
        assertTrue(phone.toasts().contains("配置成功！" + mac));
        // The bind appears as the newest devices record: typeId 3, the roomID extra 1402, and the
        // seed's house 4001.
        JsonObject bound = last(phone, "devices");
        assertEquals(mac, bound.get("macAddr").getAsString());
        assertEquals(3, bound.get("typeId").getAsInt());
        assertEquals(1402, bound.get("roomId").getAsInt());
        assertEquals("4001", bound.get("houseId").getAsString());
    }

    @Test
    public void transponderHomeRenamesDeletesAndUnbinds() throws Exception {
        Phone phone = home();
        assertEquals("红外转发器", phone.text("mTitle"));
        assertEquals("客厅电视;风扇;", rows(phone));
        // The flagged row call on row 0 brings up the item menu with the rename entry; the new
        // name replaces the first row's text.
        phone.row("mRecycler", 0, true);
        phone.tap("修改名字");
        phone.type("-", "卧室电视").tap("确定");
        assertEquals("卧室电视;风扇;", rows(phone));
        phone.row("mRecycler", 1, true);
        phone.tap("删除设备");
        phone.tap("确定");
        // Deleting the second row leaves one row on screen and one record in remotes.
        assertEquals("卧室电视;", rows(phone));
        assertEquals(1, records(phone, "remotes").size());
        // mOperator on the home unbinds the transponder, after which no devices record contains
        // its MAC.
        phone.tap("mOperator").tap("确定");
        assertTrue(phone.toasts().contains("解绑成功"));
        assertTrue(records(phone, "devices").toString(), !records(phone, "devices").toString().contains(MAC));
    }

    @Test
    public void addAPresetRemoteFromTheCodeLibrary() throws Exception {
        // Two picks of row 0 on the region screen lead to the brand screen, and two more add the
        // first preset. It is stored with code 1101 and its power key's IR value inside irData.
        Phone phone = home().tap("mFab");
        assertEquals("选择地区", phone.text("mTitle"));
        phone.row("mListView", 0, false).row("mListView", 0, false);
        assertEquals("选择品牌", phone.text("mTitle"));
        phone.row("mListView", 0, false).row("mListView", 0, false);
        assertTrue(phone.toasts().contains("添加成功"));
        assertEquals("客厅电视;风扇;索尼电视;", rows(phone));
        JsonObject added = last(phone, "remotes");
        assertEquals("1101", added.get("code").getAsString());
        assertTrue(added.get("irData").getAsString().contains("\"power\":\"0x01A90F\""));
    }

    @Test
    public void tvRemoteKeysSendTheirCodes() throws Exception {
        // Row 0 opens the TV remote. Each key tap sends one command, so sentCode after each tap
        // reads that key's code.
        Phone phone = home().row("mRecycler", 0, false);
        assertEquals("客厅电视", phone.text("mTitle"));
        phone.tap("mOpen");
        assertTrue(phone.toasts().contains("发送成功"));
        assertEquals("0x01A90F", sentCode(phone));
        phone.tap("mVolup");
        assertEquals("0x0490FB", sentCode(phone));
    }

    @Test
    public void customRemoteSendsItsKeysAndLearnsANewOne() throws Exception {
        // Row 1 is the custom remote, whose screen lists its own keys in the same mRecycler.
        Phone phone = home().row("mRecycler", 1, false);
        assertEquals("风扇", phone.text("mTitle"));
        assertEquals("开关;", rows(phone));
        phone.row("mRecycler", 0, false);
        assertEquals("0x10EF", sentCode(phone));
        // Naming a new key leads to the learn screen. mAdd saves the code the transponder learnt
        // as an irButtons record under remote 1502.
        phone.tap("mOperator");
        phone.type("-", "摇头").tap("确定");
        assertEquals("添加按键", phone.text("mTitle"));
        phone.tap("mAdd");
        assertTrue(phone.toasts().contains("保存成功"));
        assertEquals("开关;摇头;", rows(phone));
        JsonObject saved = last(phone, "irButtons");
        assertTrue(saved.get("remoteCode").getAsString().matches("\\d{6}")); // the code the transponder learnt
        assertEquals(1502, saved.get("remoteControlId").getAsInt());
    }
}
