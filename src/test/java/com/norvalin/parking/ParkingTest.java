/*
 * Robolectric tests for the smart-parking screens; most start at hub(lot), which logs in, opens
 * the property tab's lot list and picks a row. Lot 0 stores parkingID "1"; lot 1 has no spaces or
 * certified cars. After each action a test reads the resulting record back from the phone's server
 * store by collection and field, so it checks both the screen and what was sent. On the hub, rows
 * of mRecyclerT lead to the user's history (1), the violation query (2), the lease board (3), the
 * spaces screen (4) and visitor cars (5).
 */
package com.norvalin.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.norvalin.ijia.R;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart-parking jobs, from the parking hub the property tab's "智慧停车" entry opens (via the lot list). */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    /**
     * Package prefix of the parking activities, used to open VehicleDetailsActivity by class name.
     */
    static final String P = "com.norvalin.activity.smartparking.";
    Phone phone;

    /** Logs in with the seed's account, opens the lot list and picks lot n: the parking hub. */
    Phone hub(int lot) throws Exception {
        // Each call starts a new phone and replaces the field, so hub begins every test from a
        // fresh login.
        phone = Phone.start().logIn();
        // lot is the row index in the lot list, not a lot id.
        phone.tap("mMyFamily").tap("smart_parking").row("mRecycler", lot, false);
        assertEquals("SmartParkingActivity", phone.on());
        return phone;
    }

    int rows(String list) {
        // getItemCount counts the adapter's items, including rows not laid out on screen.
        return ((RecyclerView) phone.view(list)).getAdapter().getItemCount();
    }

    @Test
    public void pickALotAndOpenTheHub() throws Exception {
        hub(0);
        // Row 0 of the lot list is stored as parkingID "1".
        assertEquals("1", PrefrenceUtils.getStringUser("parkingID", Phone.app()));
        String s = phone.screen();
        assertTrue(s.contains("车辆登记") && s.contains("临时车登记"));
        assertTrue(s.contains("川A12345") && s.contains("未锁"));
        // The hub's car list leaves out 川A88888, which the my-cars screen in the next test does
        // show.
        assertFalse(s.contains("川A88888"));
    }

    @Test
    public void myCarsFromTheEntryShowTheCarsAwaitingReviewToo() throws Exception {
        phone = Phone.start().logIn();
        // The property tab's my-car entry first asks for a lot; row 0 is confirmed with the
        // dialog's first button.
        phone.tap("mMyFamily").tap("mycar").row("picker_options1", 0, false).tap("android:button1");
        assertEquals("MyCarlistActivity", phone.on());
        assertTrue(phone.screen().contains("川A12345") && phone.screen().contains("川A88888"));
        // The row action with true, then mPositive, deletes the car from the server as well as
        // from the list.
        phone.row("mRecycler", 0, true).tap("mPositive");
        assertNull(phone.record("parkingCars", "licensePlateId", "川A12345"));
        assertFalse(phone.screen().contains("川A12345") || phone.screen().contains("进场时间")); // 川A88888 was never parked
    }

    @Test
    public void myCarsLockOpenTheGateAndDelete() throws Exception {
        hub(0).tap("slock");
        assertTrue(phone.screen().contains("是否锁定此车辆"));
        phone.tap("mPositive");
        // Car id 1 is 川A12345; its lockStatus flips 0 → 1 → 0 as the two dialogs are confirmed.
        assertEquals(1, phone.record("parkingCars", "id", "1").get("lockStatus").getAsInt());
        assertTrue(phone.screen().contains("已锁"));
        phone.tap("slock");
        assertTrue(phone.screen().contains("是否解锁此车辆"));
        phone.tap("mPositive");
        assertEquals(0, phone.record("parkingCars", "id", "1").get("lockStatus").getAsInt());
        // uslock plus confirm stores a gate-opening record holding the car's plate.
        phone.tap("uslock").tap("mPositive");
        assertEquals("川A12345", phone.server.store.records("parkingGateOpenings").get(0).get("licensePlateId").getAsString());
        assertTrue(phone.toasts().contains("已申请开闸"));
        phone.row("mRecycler", 0, true).tap("mPositive");
        assertNull(phone.record("parkingCars", "id", "1"));
        // With its only certified car deleted, the hub shows the empty text and stays open.
        assertTrue(phone.screen().contains("暂无认证车辆"));
        assertEquals("SmartParkingActivity", phone.on());
    }

    @Test
    public void registerACarWithPlateAndPhotosOnASpace() throws Exception {
        hub(0).tap("mAddcar");
        assertEquals("VehicleRegistrationActivity", phone.on());
        // Row 22 of the first list and row 3 of the second, with 7788 typed, give the plate 川D7788
        // asserted below.
        phone.tap("mChepai").row("mRecycler1", 22, false).row("mRecycler2", 3, false).type("mCarpai", "7788");
        phone.pickPhoto("iv_add");
        phone.pickPhoto("iv_add1");
        phone.pickPhoto("iv_add2");
        // mName opens the space chooser, whose default pick is confirmed; the car lands on space
        // 21.
        phone.tap("mName").tap("确定").tap("mSure");
        assertTrue(phone.toasts().contains("提交成功，等待审核"));
        JsonObject car = phone.record("parkingCars", "licensePlateId", "川D7788");
        assertEquals(21, car.get("parkingSpaceId").getAsInt());
        // authenticate 0 goes with the "等待审核" toast: the car waits for review.
        assertEquals(0, car.get("authenticate").getAsInt());
        assertEquals("SmartParkingActivity", phone.on());
        // delete switches the spaces screen to its car list, where the new car shows on space
        // B2-015.
        phone.row("mRecyclerT", 4, false).tap("delete");
        assertTrue(phone.screen(), phone.screen().contains("川D7788") && phone.screen().contains("B2-015") && !phone.screen().contains("暂无信息"));
        // 我的车辆 shows the picked 40x30 photo (4:3), not the square placeholder
        Drawable photo = ((ImageView) ((RecyclerView) phone.waitFor(0.5, true).view("mRecycler")).getChildAt(phone.rowOf("川D7788")).findViewById(R.id.mImage)).getDrawable();
        // A 40x30 image passes by cross-multiplying: 40 × 3 = 120 = 30 × 4; a square w × w fails,
        // since 3w ≠ 4w for any w > 0.
        assertEquals(photo.getIntrinsicWidth() * 3, photo.getIntrinsicHeight() * 4);
    }

    @Test
    public void parkingHistoryOfACarAndOfTheUser() throws Exception {
        // The first car's history shows only the west-gate entry, still marked as not left.
        hub(0).row("mRecycler", 0, false);
        String s = phone.screen();
        assertTrue(s.contains("阳光花园地下停车场西门") && s.contains("未离场") && !s.contains("南门"));
        phone.back().row("mRecyclerT", 1, false);
        // Hub row 1 is the user's history across cars, three entries in the seed.
        assertEquals(3, rows("mRecycler"));
    }

    @Test
    public void mySpacesAddWithProofAndDelete() throws Exception {
        hub(0).row("mRecyclerT", 4, false);
        assertTrue(phone.screen().contains("B2-016"));
        // The second radio button gives capacity 2, as asserted on the stored space.
        phone.tap("+ 添加车位").type("mName", "B2-030").tap("mRadioButton2");
        phone.pickPhoto("iv_add");
        phone.tap("mSure");
        JsonObject space = phone.record("parkingSpaces", "name", "B2-030");
        assertEquals(2, space.get("capacity").getAsInt());
        assertTrue(phone.screen().contains("B2-030"));
        // A long press on row 2 and confirming deletes the new space; the toast and the missing
        // record both confirm it.
        phone.row("mRecycler", 2, true).tap("确定");
        assertNull(phone.record("parkingSpaces", "name", "B2-030"));
        assertTrue(phone.toasts().contains("删除成功"));
    }

    @Test
    public void spaceDetails() throws Exception {
        hub(0).row("mRecyclerT", 4, false).row("mRecycler", 0, false);
        assertEquals("ParkingDetailsActivity", phone.on());
        String s = phone.screen();
        // Details show the monthly price, the car count and the car parked on B2-015.
        assertTrue(s.contains("B2-015") && s.contains("300.0元/月") && s.contains("1辆") && s.contains("川A12345"));
    }

    @Test
    public void payASpaceFeeUnpaidAndSeeTheHistory() throws Exception {
        hub(0).row("mRecyclerT", 4, false).row("mRecycler", 0, false).tap("mSure");
        // The current expiry and the expiry one month later are shown before any choice is made.
        assertTrue(phone.screen().contains("该车位2027年06月30日到期，缴费后2027年07月31日到期"));
        // Picker row 2 is three months: 3 × 300.0 = 900.0, and the order's count is "3".
        phone.tap("time").row("picker_options1", 2, false).tap("确定");
        assertTrue(phone.screen().contains("￥900.0"));
        phone.tap("sure").tap("sure");
        JsonObject order = phone.server.store.records("payOrders").get(0).getAsJsonObject("data");
        // The pay order's eventId 11 ties it to space B2-015's fee.
        assertEquals(11, order.get("eventId").getAsInt());
        assertEquals("3", order.get("count").getAsString());
        // started() lists every activity started, so PayResultActivity is found even though it is
        // not the current screen.
        assertTrue(phone.started().contains("com.norvalin.activity.homepage.PayResultActivity"));
        phone.back();
        phone.tap("mOperator");
        // mOperator opens the payment history, which now holds the WeChat fee line.
        assertTrue(phone.screen().contains("微信支付：B2-015车位费"));
    }

    @Test
    public void leaseBoardMineAndOthersAndCallAnOwner() throws Exception {
        hub(0).row("mRecyclerT", 3, false);
        // mRecycler2 holds a single listing, while the screen text also shows other owners'
        // listings.
        assertEquals(1, rows("mRecycler2"));
        String s = phone.screen();
        assertTrue(s.contains("name TextView \"1栋负二楼B2-015\"") && s.contains("2栋负一楼B1-008"));
        phone.tap("clickButton");
        assertTrue(phone.screen().contains("13900139000"));
        phone.tap("确定");
        // Confirming the number starts a CALL intent, which shows in the screen dump.
        assertTrue(phone.screen().contains("android.intent.action.CALL"));
    }

    @Test
    public void publishEditAndDeleteALeaseListing() throws Exception {
        hub(0).row("mRecyclerT", 3, false).tap("mOperator");
        phone.type("ed1", "3栋负一楼B1-101").type("ed2", "13800138000").type("ed3", "张明").type("ed4", "260").tap("mSure");
        assertTrue(phone.toasts().contains("发布成功"));
        JsonObject lease = phone.record("parkingLeases", "name", "3栋负一楼B1-101");
        // The listing is stored under uid "1", the logged-in account.
        assertEquals("1", lease.get("uid").getAsString());
        // Row 1 of listView is the new listing; tapping it offers 编辑 and 删除.
        phone.row("listView", 1, false);
        phone.tap("编辑");
        phone.type("ed4", "300").tap("mSure");
        assertEquals("300", phone.record("parkingLeases", "name", "3栋负一楼B1-101").get("priceOfMouth").getAsString());
        phone.row("listView", 1, false);
        phone.tap("删除");
        phone.tap("mPositive");
        assertNull(phone.record("parkingLeases", "name", "3栋负一楼B1-101"));
        assertFalse(phone.screen().contains("3栋负一楼B1-101"));
    }

    @Test
    public void visitorCarsRegisterWithDatesListAndDelete() throws Exception {
        hub(0).row("mRecyclerT", 5, false);
        assertTrue(phone.screen().contains("川A66666"));
        phone.tap("mOperator").type("mCarpai", "B5566");
        java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar day = java.util.Calendar.getInstance();
        String[] picked = new String[2];
        for (int i = 0; i < 2; i++) { // days ahead, inside the picker's range of a year from today
            // Each pass moves 20 days on, so the start is 20 days ahead and the end 40, both
            // inside the picker's range.
            day.add(java.util.Calendar.DATE, 20);
            picked[i] = ymd.format(day.getTime());
            // The first pass fills the arrival date (mComeTime) and the second fills mName, the
            // end date.
            phone.tap(i == 0 ? "mComeTime" : "mName").type("picker_year", "" + day.get(java.util.Calendar.YEAR))
                    .type("picker_month", "" + (day.get(java.util.Calendar.MONTH) + 1)).type("picker_day", "" + day.get(java.util.Calendar.DATE)).tap("确定");
        }
        phone.tap("mSure");
        JsonObject car = phone.record("parkingTempCars", "licensePlateId", "川AB5566");
        assertEquals(picked[1], ymd.format(car.get("expireTime").getAsLong()));
        // The start is stored as midnight of the first picked day, and expireTime falls on the
        // second.
        assertEquals(picked[0] + " 00:00", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(car.get("startTime").getAsLong()));
        assertTrue(phone.screen().contains("来访时间:  " + picked[0]));
        phone.row("mRecycler", 1, false).tap("确定");
        assertNull(phone.record("parkingTempCars", "licensePlateId", "川AB5566"));
        phone.back();
        assertFalse(phone.screen().contains("川AB5566"));
    }

    @Test
    public void trafficViolationLookupAndItsRecords() throws Exception {
        hub(0).row("mRecyclerT", 2, false);
        // The plate goes in whole into one field; the phone has 11 digits, unlike the short one in
        // the last test.
        phone.type("lsprefixlsnum", "川A12345").type("engineno", "E123456").type("frameno", "LFV2A21K5E4123456")
                .type("mPhone", "13800138000").tap("mStartrecord");
        assertEquals("VehicleViolationrecordActivity", phone.on());
        String s = phone.screen();
        // The single violation's 200 yuan fine also appears as total2.
        assertTrue(s.contains("不按导向车道行驶") && s.contains("罚款：200元") && s.contains("total2 TextView \"200\""));
    }

    @Test
    public void confirmOrRejectAnOfferedSpace() throws Exception {
        // mRecycler2 on the spaces screen lists offered spaces; row 0 is B2-020.
        hub(0).row("mRecyclerT", 4, false).row("mRecycler2", 0, false);
        assertEquals("ParkingConfirmedActivity", phone.on());
        assertTrue(phone.screen().contains("B2-020"));
        // Two sure taps lead to a pay order whose eventId is 41, checked next.
        phone.tap("sure").tap("sure");
        assertEquals(41, phone.server.store.records("payOrders").get(0).getAsJsonObject("data").get("eventId").getAsInt());
        phone.back();
        phone.tap("reject");
        assertTrue(phone.toasts().contains("已拒绝"));
        // Rejecting sets apply 31's applyStatus to 4 and returns to the spaces screen.
        assertEquals(4, phone.record("parkingSpaceApplies", "id", "31").get("applyStatus").getAsInt());
        assertEquals("ParkingspaceActivity", phone.on());
    }

    @Test
    public void carDetailsAndEditWithTheBrandList() throws Exception {
        hub(0).row("mRecyclerT", 4, false).tap("delete").tap("car_delete");
        assertEquals("VehicleDetailsActivity", phone.on());
        assertTrue(phone.screen().contains("大众"));
        // ed6 opens the brand list; row 1 is 丰田, saved as brandId 2.
        phone.tap("mOperator").tap("ed6").row("listView", 1, false);
        assertTrue(phone.screen().contains("丰田"));
        phone.type("ed3", "E999999").tap("mSure");
        JsonObject car = phone.record("parkingCars", "id", "1");
        assertEquals(2, car.get("brandId").getAsInt());
        assertEquals("E999999", car.get("engineId").getAsString());
        assertEquals("VehicleDetailsActivity", phone.on());
        assertTrue(phone.screen().contains("tv6 TextView \"丰田\""));
    }

    @Test
    public void vehicleInformationQuery() throws Exception {
        hub(0);
        // hub(0) handles the login; the details screen is then opened directly with id 1 as an
        // extra.
        phone.open(new android.content.Intent().setClassName(Phone.app(), P + "VehicleDetailsActivity").putExtra("id", 1)).tap("mQuery");
        assertTrue(phone.screen().contains("车牌号：川A88888"));
    }

    @Test
    public void aLotWithoutSpacesOrCarsAndAnIncompleteRegistration() throws Exception {
        // Lot 1 has no spaces, so adding a car is refused with a toast before any form opens.
        hub(1);
        assertTrue(phone.screen().contains("暂无认证车辆"));
        phone.tap("mAddcar");
        assertTrue(phone.toasts().contains("你还没有车位，请先进行车位认证！"));
        assertEquals("SmartParkingActivity", phone.on());
        // Going back to the lot list and picking lot 0 reaches a lot with a space, where an empty
        // form is submitted.
        phone.back().row("mRecycler", 0, false).tap("mAddcar").tap("mSure");
        assertTrue(phone.toasts().contains("请输入车牌号！"));
        phone.type("mCarpai", "7788").tap("mSure");
        assertTrue(phone.toasts().contains("请上传车辆照片和行驶证照片"));
        // Still the two seeded cars: neither incomplete form sent a record.
        assertEquals(2, phone.server.store.records("parkingCars").size());
    }

    @Test
    public void aWrongPhoneOrAnUnknownCarFindsNoViolationsAndAVisitorNeedsAnEndDate() throws Exception {
        hub(0).row("mRecyclerT", 2, false);
        // The seven-digit phone 1380013 is rejected before any lookup.
        phone.type("lsprefixlsnum", "川A99999").type("engineno", "E1").type("frameno", "F1").type("mPhone", "1380013").tap("mStartrecord");
        assertTrue(phone.toasts().contains("请输入正确的电话号码"));
        phone.type("mPhone", "13800138000").tap("mStartrecord");
        // A valid phone with an unknown car gets the not-found toast and stays on the query
        // screen.
        assertTrue(phone.toasts().contains("没有查询到该车辆信息"));
        assertEquals("VehicleViolationqueryActivity", phone.on());
        phone.back().row("mRecyclerT", 5, false).tap("mOperator").type("mCarpai", "B5566").tap("mSure");
        assertTrue(phone.toasts().contains("请选择过期时间！"));
        // Without an end date nothing is added; the seed's one visitor car stays alone.
        assertEquals(1, phone.server.store.records("parkingTempCars").size());
    }
}
