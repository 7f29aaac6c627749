/*
 * Drives the elderly watch's dashboard and its screens for the seed watch: binding, readings and
 * score, steps by day and month, measuring, geofences, location, SOS numbers, family numbers,
 * settings and unbinding. Tests go through Home's login and device(8), which share the phone field
 * that the helpers here also use. steps writes step records straight into the server store before
 * a screen reads them. minute advances the main looper's clock past a measurement. Assertions
 * compare screen text with the store's collections.
 */
package com.norvalin.lockwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonObject;
import com.norvalin.start.Phone;
import com.norvalin.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;

/** The elderly-watch jobs, from the watch's dashboard that the home tab opens (typeId 8: imei = macAddr, name,
 *  deviceID), and binding from the add-device screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest extends Home {

    /**
     * Builds one step record for the seed watch with the given date, recordTime and stepCount, and
     * stores it in the named collection. phone must already be set, so call login() first, or a
     * NullPointerException follows.
     */
    void steps(String collection, String date, String time, int count) {
        JsonObject r = new JsonObject();
        r.addProperty("imei", IMEI);
        r.addProperty("date", date);
        r.addProperty("recordTime", time);
        r.addProperty("stepCount", count);
        phone.server.store.put(collection, r);
    }

    /** Lets the measuring minute pass. */
    void minute() {
        // idleFor advances the main looper's clock by 61 s without real waiting, just past the
        // one-minute measurement. settle then lets the results reach the screen.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(61));
        phone.settle();
    }

    @Test
    public void bindAWatchWithItsImeiAndName() throws Exception {
        // The fifth row of the device picker is the watch. Confirming with empty fields gives the
        // IMEI prompt.
        login().open("com.norvalin.activity.smarthome.NewSelectDeviceActivity").row("mRecycler", 4, false).tap("mPositive");
        assertTrue(phone.toasts().contains("请输入设备的IMEI"));
        phone.type("mMac", "865432100000099").type("mName", "奶奶的手表").tap("mPositive");
        JsonObject d = phone.record("devices", "macAddr", "865432100000099");
        assertEquals("8", d.get("typeId").getAsString());
        assertEquals("奶奶的手表", d.get("alias").getAsString());
        assertTrue(phone.toasts().contains("绑定成功"));
    }

    @Test
    public void dashboardShowsBatteryLatestReadingsStepsAndScore() throws Exception {
        device(8);
        String s = phone.screen();
        assertTrue(s.contains("mTitle TextView \"爷爷的手表\""));
        assertTrue(s.contains("mBattery TextView \"电池电量    76%\""));
        // The seed's latest readings show as systolic 118, diastolic 76 and heart rate 72.
        assertTrue(s.contains("mSdp TextView \"118\"") && s.contains("mDbp TextView \"76\"") && s.contains("mHeartRate TextView \"72\""));
        assertTrue(s.contains("mStepCount TextView \"4300\"")); // the seed's steps of today
        // (95 + 98 + 96 + 43) / 4: pressure 76/118, rate 72, 4300 steps
        assertTrue(s.contains("mScore TextView \"83\""));
    }

    @Test
    public void stepsByDayAndByMonth() throws Exception {
        login();
        Calendar c = Calendar.getInstance();
        // %<tm reuses the same Calendar and zero-pads the month, so month 3 reads "03" after the
        // year.
        String month = String.format("%tY-%<tm", c); // the records' form; the screen asks for "2027-1" from January to September
        // The two current-month records, 8000 and 4000, add up to the 12000 the month view shows
        // later.
        steps("monthlySteps", month, "1", 8000);
        steps("monthlySteps", month, "2", 4000);
        device(8).tap("mStepcount");
        assertEquals("StepCountActivity", phone.on());
        assertTrue(shows("mStepNumber TextView \"4300\""));
        BarChart day = (BarChart) phone.view("chart");
        // The day chart has one entry per hour, 24 in all, and entry 12 holds 3100.
        assertEquals(24, day.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(3100f, day.getData().getDataSetByIndex(0).getEntryForIndex(12).getY(), 0);
        phone.tap("mGetdaydata").type("picker_year", "2025").type("picker_month", "6").type("picker_day", "1").tap("确定");
        assertEquals("5200", phone.text("mStepNumber")); // the seed's past day, not today's 4300
        phone.tap("mMouth");
        assertTrue(shows("mStepNumber TextView \"12000\""));
        BarChart days = (BarChart) phone.view("chart1");
        // The month chart has one entry per day of the current month, for example 30 in a 30-day
        // month.
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), days.getData().getDataSetByIndex(0).getEntryCount());
        // A single record on the 29th of a past leap-year February: picking that month shows 3000
        // and 29 entries.
        steps("monthlySteps", "2024-02", "29", 3000);
        phone.tap("mGetMonthdata").type("picker_year", "2024").type("picker_month", "2").tap("确定");
        assertEquals("3000", phone.text("mStepNumber"));
        assertEquals(29, ((BarChart) phone.view("chart1")).getData().getDataSetByIndex(0).getEntryCount());
        // back to the current month: its own day count, not the picked month's
        phone.tap("mDay").tap("mMouth");
        // Leaving and returning must size the chart by the current month again, not by the 29 days
        // picked before.
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), ((BarChart) phone.view("chart1")).getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void measureBloodPressureAndHeartRateWithTheirHistory() throws Exception {
        device(8).tap("mMmHg");
        assertTrue(shows("舒张压76/收缩压118") && shows("舒张压84/收缩压126"));
        // mStart stores a bloodPressure command and shows itself disabled as measuring until the
        // minute passes.
        phone.tap("mStart");
        assertNotNull(phone.record("watchCommands", "command", "bloodPressure"));
        assertTrue(shows("mStart Button \"测量中\" disabled"));
        minute();
        assertEquals("重新测量", phone.text("mStart"));
        // The measurement is the third health record, after the two listed. mMsgData shows it as
        // dbp/sdp, diastolic first.
        JsonObject m = phone.server.store.records("health").get(2);
        assertEquals(m.get("dbp").getAsString() + "/" + m.get("sdp").getAsString(), phone.text("mMsgData"));
        phone.tap("mBack").tap("mBpm");
        assertTrue(shows("心率 :   72") && shows("心率 :   80"));
        phone.tap("mStart");
        assertNotNull(phone.record("watchCommands", "command", "heartRate"));
        minute();
        // The heart-rate measurement is the fourth health record, and its value alone appears in
        // mMsgData.
        assertEquals(phone.server.store.records("health").get(3).get("heartRate").getAsString(), phone.text("mMsgData"));
        phone.back().pull("refreshLayout", false); // the dashboard keeps the measured blood pressure
        assertTrue(shows("mSdp TextView \"" + m.get("sdp").getAsString() + "\"") && shows("mDbp TextView \"" + m.get("dbp").getAsString() + "\""));
    }

    @Test
    public void geofencesListSwitchDeleteAndAdd() throws Exception {
        device(8).tap("mRail");
        assertTrue(shows("\"小区\"") && shows("\"阳光花园\""));
        // Each mStatus tap flips the fence's stored status: ON to OFF, then back to ON on the
        // second tap.
        phone.tap("mStatus");
        assertEquals("OFF", phone.record("fences", "name", "小区").get("status").getAsString());
        phone.tap("mStatus");
        assertEquals("ON", phone.record("fences", "name", "小区").get("status").getAsString());
        phone.tap("mDelete").tap("确定");
        assertNull(phone.record("fences", "name", "小区"));
        // mOperator both opens the add form and saves it. The new fence is stored under the
        // watch's IMEI.
        phone.tap("mOperator").type("mName", "公园").type("mAddress", "人民公园").type("mRadius", "500").tap("mOperator");
        assertTrue(phone.toasts().contains("添加成功"));
        assertEquals("WatcheRailActivity", phone.on());
        assertTrue(shows("\"人民公园\""));
        assertEquals(IMEI, phone.record("fences", "name", "公园").get("imei").getAsString());
    }

    @Test
    public void locationOnTheMap() throws Exception {
        device(8).tap("mLocation");
        assertEquals("WatcheLocationActivity", phone.on());
    }

    @Test
    public void sosNumbersEditAndSave() throws Exception {
        device(8).tap("mSos");
        // SOS fields stay disabled until mOperator switches to edit. The second tap saves, and
        // reopening shows the saved second contact.
        assertTrue(shows("mName1 EditText \"张明\" disabled") && shows("mNumber1 EditText \"13800138000\" disabled"));
        phone.tap("mOperator").type("mName2", "李华").type("mNumber2", "13600136000").tap("mOperator");
        assertTrue(phone.toasts().contains("设置成功"));
        phone.tap("mBack").tap("mSos");
        assertTrue(shows("mName2 EditText \"李华\" disabled") && shows("mNumber2 EditText \"13600136000\" disabled"));
    }

    @Test
    public void familyNumbersListAddEditDelete() throws Exception {
        device(8).tap("mFamilymember");
        assertTrue(shows("\"儿子\"") && shows("\"13700137000\""));
        // The new number appears in the list straight after saving.
        phone.tap("mOperator").type("mName", "女儿").type("mPhoneNumber", "13500135000").tap("mOperator");
        assertTrue(phone.toasts().contains("添加成功") && shows("\"女儿\""));
        phone.tap("mAlter");
        assertTrue(shows("mTitle TextView \"修改号码\""));
        phone.type("mName", "大儿子").tap("mOperator");
        // Renaming through mAlter keeps the stored mobileNo of the entry being edited.
        assertTrue(shows("\"大儿子\"") && phone.record("familyNumbers", "name", "大儿子").get("mobileNo").getAsString().equals("13700137000"));
        phone.tap("mDelete").tap("确定");
        assertNull(phone.record("familyNumbers", "name", "大儿子"));
        assertFalse(shows("\"大儿子\""));
    }

    @Test
    public void settingsReadAndSavedWithTheThresholdsChecked() throws Exception {
        device(8).tap("mDeviceInfo");
        // Thresholds show as 60 low over 140 high and are disabled until editing starts.
        assertTrue(shows("mImei TextView \"" + IMEI + "\"") && shows("mMmHg TextView \"60(低压)/140(高压)\" disabled"));
        phone.tap("mOperator").type("mWeight", "66").tap("mMmHg");
        assertTrue(shows("picker_options1 ListView\n  [0]  android:text1 CheckedTextView \"35\" checked"));
        // Picker rows 100 and 10 are rejected with the error toast, which leaves the blood
        // pressure high threshold at 140.
        phone.row("picker_options1", 100, false).row("picker_options2", 10, false).tap("确定");
        assertTrue(phone.toasts().contains("设置错误，请重新设置"));
        // Heart-rate rows 20 and 90 are saved as 60 and 130.
        phone.tap("mBpm").row("picker_options1", 20, false).row("picker_options2", 90, false).tap("确定");
        phone.tap("mOperator");
        assertTrue(phone.toasts().contains("保存成功"));
        JsonObject w = phone.record("watches", "imei", IMEI);
        assertEquals("66", w.get("weight").getAsString());
        assertEquals("140", w.get("bpThresholdHigh").getAsString());
        assertEquals("60", w.get("hrmThresholdLow").getAsString());
        assertEquals("130", w.get("hrmThresholdHigh").getAsString());
    }

    @Test
    public void unbindTheWatch() throws Exception {
        // Unbinding removes the watch's devices record and leaves the dashboard.
        device(8).tap("mOperator").tap("确定");
        assertTrue(phone.toasts().contains("解绑成功"));
        assertNull(phone.record("devices", "macAddr", IMEI));
        assertFalse(phone.on().equals("WatcheMainActivity"));
    }
}
