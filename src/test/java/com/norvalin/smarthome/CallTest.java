/*
 * Drives the intercom screens. Opening a door station from MACDoorActivity starts a video call,
 * and hanging up returns to that list. Numbers keyed on HuhutongActivity reach
 * AudioConverseActivity or VideoConverseActivity for a flat. For an unknown flat or the caller's
 * own, the app stays on the keypad and shows a toast.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvalin.chad4.AudioConverseActivity;
import com.norvalin.chad4.VideoConverseActivity;
import com.norvalin.chad4.VideoDoorActivity;
import com.norvalin.ijia.HuhutongActivity;
import com.norvalin.ijia.MACDoorActivity;
import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Opens a new keypad screen on top and taps one button per digit, found by the id "btn_" plus
     * the digit; for example, "0203" taps btn_0, btn_2, btn_0, btn_3. It returns the phone so the
     * call button can be tapped in the same chain.
     */
    private static Phone dial(Phone phone, String number) {
        phone.open(HuhutongActivity.class);
        for (char c : number.toCharArray()) phone.tap("btn_" + c);
        return phone;
    }

    @Test
    public void doorStationVideoCallAndFlatToFlatCalls() throws Exception {
        Phone phone = Home.phone().open(MACDoorActivity.class);
        assertTrue(phone.screen().contains("单元门"));
        phone.row("lv_mac_door", 0, false);
        assertEquals(VideoDoorActivity.class, phone.activity().getClass());
        // Three seconds on the clock let the call connect before the caller name and the countdown
        // text are read.
        phone.waitFor(3);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("converse_client TextView \"1栋大门\"") && screen.contains("tv_countdown TextView \""));
        // waitFor(1.5) gives the hang-up time to finish the call screen, so that Phone follows
        // back to MACDoorActivity.
        phone.tap("rel_hanup").waitFor(1.5);
        assertEquals(MACDoorActivity.class, phone.activity().getClass());

        // The number 02010203 is expected to be shown as building 2, unit 1, room 0203 on the
        // audio call screen.
        dial(phone, "02010203").tap("huhubohao");
        assertEquals(AudioConverseActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("2栋1单元0203室"));
        // The call shows as in progress only after 2.5 seconds on the clock.
        phone.waitFor(2.5);
        assertTrue(phone.screen().contains("通话中"));
        phone.tap("converse_hangup").waitFor(1.5);
        assertEquals(HuhutongActivity.class, phone.activity().getClass());
        phone.tap("huhuvideo").waitFor(2.5);
        assertEquals(VideoConverseActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("通话中"));

        // A number with no matching flat keeps the phone on the keypad and raises a not-found
        // toast.
        dial(phone, "09010101").tap("huhubohao");
        assertEquals(HuhutongActivity.class, phone.activity().getClass());
        assertTrue(phone.toasts().contains("未找到该房屋"));

        // 01010101 is the signed-in user's own flat, which the app refuses to call.
        dial(phone, "01010101").tap("huhubohao");
        assertTrue(phone.toasts().contains("不能呼叫自己"));
    }
}
