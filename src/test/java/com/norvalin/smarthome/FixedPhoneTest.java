/*
 * Opens the landline screen from SmartSetActivity, reached behind the home password through
 * Home.smartSet(). It checks that the current number is the seed account's, then enters a new one
 * in the dialog.
 */
package com.norvalin.smarthome;

import static org.junit.Assert.assertTrue;

import com.norvalin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixedPhoneTest {

    @Test
    public void landlineScreenShowsTheNumberAndTakesANewOne() throws Exception {
        Phone phone = Home.smartSet().tap("fixed_phone");
        assertTrue(phone.screen().contains("tv_current_number TextView \"13800138000\""));
        phone.tap("current_layout");
        // "-" finds the dialog's edit field that has no id, and android:button1 is that dialog's
        // confirm button.
        phone.type("-", "02888886666").tap("android:button1");
        assertTrue(phone.toasts().contains("02888886666"));
    }
}
