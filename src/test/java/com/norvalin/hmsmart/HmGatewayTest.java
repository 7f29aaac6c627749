package com.norvalin.hmsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrezo.mqttsdk.HmStandin;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.google.gson.JsonObject;
import com.norvalin.activity.hmsmart.BindGatewayActivity;
import com.norvalin.activity.hmsmart.HmMainActivity;
import com.norvalin.hmmodel.Device;
import com.norvalin.hmmodel.DeviceManage;
import com.norvalin.ijia.R;
import com.norvalin.start.Phone;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

/** The Zigbee gateway's jobs, from the screens the home tab and the device picker open, against HmStandin. */
@RunWith(RobolectricTestRunner.class)
public class HmGatewayTest {
    static final String GW = "C89346000001";

    /** The gateway home as the home tab opens it for a gateway (typeId 7) the app added earlier. */
    static Phone home() throws Exception {
        return added().open(new Intent(Phone.app(), HmMainActivity.class)
                .putExtra("id", 1001).putExtra("mac", GW).putExtra("device", DeviceManage.getInstance().getDevice(GW)));
    }

    /** A gateway the app added earlier: kept in DeviceManage, and bound to the seed's house as device 1416. */
    static Phone added() throws Exception {
        HmDevice hm = new HmDevice();
        hm.setDeviceMac(GW);
        hm.setDeviceID(1001);
        hm.setDeviceName("智能网关");
        Device device = new Device();
        device.setMac(GW);
        device.setHmDevice(hm);
        Phone phone = Phone.start();
        DeviceManage.getInstance().addDevice(device);
        JsonObject bound = new JsonObject();
        bound.addProperty("id", 1416);
        bound.addProperty("houseId", "4001");
        bound.addProperty("ownerId", "1");
        bound.addProperty("typeId", 7);
        bound.addProperty("alias", "智能网关");
        bound.addProperty("macAddr", GW);
        phone.server.store.put("devices", bound);
        return phone;
    }

    static String rows(Phone phone) {
        ListView list = (ListView) phone.view("mListViewDevice");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name))
                    .getText()).append(';');
        }
        return b.toString();
    }

    static HmStandin.Sub sub(String name) {
        for (HmStandin.Sub s : HmStandin.gateway(GW).subs) if (s.name.equals(name)) return s;
        return null;
    }

    @Test
    public void addAWifiGatewayConfiguresBindsAndRegistersIt() throws Exception {
        Phone phone = Phone.start();
        phone.radios();
        phone.open(new Intent(Phone.app(), BindGatewayActivity.class)
                .putExtra("deviceType", 769).putExtra("roomID", 1).putExtra("iconNumber", 10000));
        assertFalse(phone.tap("mNext").view("mNext").isEnabled()); // a tap on it does nothing
        phone.tap("mCheck").tap("mNext");
        assertEquals("Home", phone.text("tv_wifi_name"));
        phone.type("et_wifi_pass", "12345678").tap("btn_start");
        for (int i = 0; i < 50 && !phone.toasts().contains("绑定成功！ACCF23A1B2C1"); i++) {
            Thread.sleep(100);
            phone.settle();
        }
        assertTrue(phone.toasts().contains("绑定成功！ACCF23A1B2C1"));
        HmStandin.Gateway g = HmStandin.gateway("ACCF23A1B2C1");
        assertTrue(g.subscribed);
        assertEquals(g.id, DeviceManage.getInstance().getDevice("ACCF23A1B2C1").getHmDeviceSDK().getDeviceID());
        List<JsonObject> devices = phone.server.store.records("devices");
        JsonObject bound = devices.get(devices.size() - 1);
        assertEquals("ACCF23A1B2C1", bound.get("macAddr").getAsString());
        assertEquals(7, bound.get("typeId").getAsInt());
        assertEquals(1, bound.get("roomId").getAsInt());
    }

    @Test
    public void aStoppedRunLeavesNoTimeoutBehindAndARepeatedAnnouncementBindsOnce() throws Exception {
        System.setProperty("standin.wifi.password", "12345678"); // the module joins no run with "00000000"
        try {
            Phone phone = Phone.start();
            phone.radios();
            phone.open(new Intent(Phone.app(), BindGatewayActivity.class)
                    .putExtra("deviceType", 769).putExtra("roomID", 1).putExtra("iconNumber", 10000));
            phone.tap("mCheck").tap("mNext").type("et_wifi_pass", "00000000").tap("btn_start").tap("btn_start").waitFor(100);
            Thread.sleep(1500); // the stopped run's listener lets port 8001 go
            phone.tap("btn_start").waitFor(60);
            assertFalse(phone.toasts().contains("配置失败！")); // the first run's 150 s have passed, this run's haven't
            assertEquals("停止配置", phone.text("btn_start"));
            byte[] join = "\u0002{\"device\":{\"macAddress\":\"ACCF23A1B2C1\"}}&".getBytes("UTF-8");
            DatagramSocket s = new DatagramSocket();
            for (int i = 0; i < 2; i++) s.send(new DatagramPacket(join, join.length, InetAddress.getLoopbackAddress(), 8001));
            s.close();
            Thread.sleep(500);
            phone.settle();
            assertEquals(1, Collections.frequency(phone.toasts(), "绑定成功！ACCF23A1B2C1"));
        } finally {
            System.clearProperty("standin.wifi.password");
        }
    }

    @Test
    public void gatewayHomeListsTheSubDevicesAndPollsTheTemperature() throws Exception {
        Phone phone = home();
        assertEquals("智能网关", phone.text("tv_name"));
        assertEquals("总共有7个子设备", phone.text("tv_online"));
        assertEquals("客厅开关;温湿度;门磁;窗帘;插座;彩灯;遥控器;", rows(phone));
        JsonObject humiture = phone.server.store.records("humitures").get(0);
        assertEquals("23.5", humiture.get("temperature").getAsString());
        assertEquals("45", humiture.get("humidity").getAsString());
    }

    @Test
    public void armingModesAndTheirSchedule() throws Exception {
        Phone phone = home();
        assertTrue(((RadioButton) phone.view("mRadioButton3")).isChecked());
        phone.tap("mRadioButton2");
        assertEquals(1, HmStandin.gateway(GW).info.get("armtype").getAsInt());
        assertTrue(((RadioButton) phone.view("mRadioButton2")).isChecked());
        phone.tap("mSet1").tap("mRepetition").row("picker_options1", 1, false).tap("确定").tap("mStarttime");
        ((EditText) phone.view("picker_hour")).setText("0"); // every day: an hour before now stays
        phone.tap("确定").tap("mStoptime").tap("确定").tap("mOperator");
        assertTrue(phone.toasts().contains("提交成功"));
        assertEquals(0, HmStandin.gateway(GW).timers.getAsJsonObject("2").get("hour").getAsInt());
    }

    @Test
    public void renameAndDeleteTheGateway() throws Exception {
        Phone phone = added().open("com.norvalin.activity.main.Login_Activity").type("login_editText1", "13800138000")
                .type("login_editText2", "123456").tap("login_textView04").tap("智能网关");
        phone.longTap("mWifiDevice");
        phone.tap("修改名字");
        phone.type("-", "客厅网关").tap("确定");
        assertEquals("客厅网关", phone.text("tv_name"));
        assertEquals("客厅网关", HmStandin.gateway(GW).name);
        assertEquals("客厅网关", DeviceManage.getInstance().getDevice(GW).getHmDeviceSDK().getDeviceName());
        phone.tap("mOther").tap("mDelete").tap("确定");
        assertFalse(HmStandin.gateway(GW).subscribed);
        assertNull(DeviceManage.getInstance().getDevice(GW));
        assertFalse(phone.server.store.records("devices").toString().contains(GW));
        assertFalse(phone.screen().contains("智能网关"));
    }

    @Test
    public void gatewayInfoFaqAndManual() throws Exception {
        Phone phone = home().tap("mOther");
        assertEquals("1001", phone.text("mID"));
        assertEquals(GW, phone.text("mMac"));
        assertEquals("智能网关", phone.text("mName"));
        phone.tap("mQuest");
        assertEquals("常见问题", phone.text("mTitle"));
        phone.back().tap("mCPSC");
        assertEquals("产品手册", phone.text("mTitle"));
    }

    @Test
    public void addAZigbeeDeviceThroughThePairingWindow() throws Exception {
        Phone phone = home().tap("mFab").row("mRecycler", 2, false);
        phone.tap("mCheck").tap("mNext").tap("mNext");
        assertEquals("取消", phone.text("mNext"));
        phone.waitFor(0.5);
        assertTrue(phone.text("mTime").startsWith("剩余加网时间:"));
        phone.waitFor(1);
        assertTrue(phone.toasts().contains("添加设备成功"));
        assertEquals("总共有8个子设备", phone.text("tv_online"));
        assertTrue(rows(phone).endsWith("水浸;"));
    }

    @Test
    public void renameAndDeleteASubDevice() throws Exception {
        Phone phone = home().row("mListViewDevice", 0, true);
        phone.tap("修改名字");
        phone.type("-", "卧室开关").tap("确定");
        assertEquals("卧室开关", sub("卧室开关").name);
        assertTrue(rows(phone).startsWith("卧室开关;"));
        phone.row("mListViewDevice", 0, true);
        phone.tap("删除设备");
        phone.tap("确定");
        assertNull(sub("卧室开关"));
        assertEquals("总共有6个子设备", phone.text("tv_online"));
    }

    @Test
    public void eachSubDeviceScreenControlsItsDevice() throws Exception {
        Phone phone = home().row("mListViewDevice", 0, false);
        phone.tap("mOnoff");
        assertEquals(1, sub("客厅开关").state.get("onoff1").getAsInt());
        assertTrue(((CheckBox) phone.view("mCheck")).isChecked());
        phone.tap("mTime").tap("mStarttime").tap("确定").tap("mStoptime").tap("确定").tap("mOperator");
        String start = phone.text("mTvStarttime");
        assertEquals(Integer.parseInt(start.substring(6, 8)), sub("客厅开关").state.get("sHour1").getAsInt());
        phone.back().back().row("mListViewDevice", 1, false);
        assertEquals("23.5\u2103", phone.text("mTemp"));
        assertEquals("相对湿度:45", phone.text("mHump"));
        phone.back().row("mListViewDevice", 3, false).tap("mStart");
        assertEquals(1, sub("窗帘").state.get("onoff").getAsInt());
        phone.back().row("mListViewDevice", 4, false).tap("mOpen");
        assertEquals(1, sub("插座").state.get("onoff").getAsInt());
        assertEquals("电源已开启", phone.text("mType"));
        phone.back().row("mListViewDevice", 5, false).tap("redBtn");
        phone.seek("mSeekbar", 40);
        JsonObject rgb = sub("彩灯").state;
        assertEquals("255,0,0,40", rgb.get("colorR") + "," + rgb.get("colorG") + "," + rgb.get("colorB") + ","
                + rgb.get("brightness"));
    }

    @Test
    public void aSensorsAlarmHistory() throws Exception {
        Phone phone = home().row("mListViewDevice", 2, false);
        assertEquals("门磁", phone.text("mTitle"));
        ListView list = (ListView) phone.view("mListview");
        assertEquals(2, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("门磁--报警解除", ((TextView) first.findViewById(R.id.msg)).getText().toString());
        assertEquals("2024-05-01 08:31:00", ((TextView) first.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aRefreshAfterTheLastSubDeviceWentEmptiesTheList() throws Exception {
        Phone phone = home();
        HmStandin.gateway(GW).subs.clear();
        ((SmartRefreshLayout) phone.view("refreshLayout")).autoRefresh();
        phone.settle();
        assertEquals("总共有0个子设备", phone.text("tv_online"));
        assertEquals("", rows(phone));
    }
}
