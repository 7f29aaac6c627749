/*
 * Checks where launch leads. On a first run the welcome screen turns into the guide after a
 * second, and skipping the guide reaches login. Once is_first is false, an operator with an ad has
 * its picture fetched, and one without an ad still reaches login.
 */
package com.norvalin.ijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        Phone phone = Phone.start().launch();
        assertEquals("WelcomeActivity", phone.on());
        phone.waitFor(1);
        assertEquals(Guide_Activity.class, phone.activity().getClass());
        phone.tap("欢迎使用智慧社区").tap("tv_guide_skip");
        assertEquals("Login_Activity", phone.on());
    }

    @Test
    public void laterRunsShowTheOperatorsAdThenLogin() throws Exception {
        // Written before launch, so the welcome screen sees a returning user of operator 501.
        PrefrenceUtils.put(Phone.app(), "is_first", false);
        PrefrenceUtils.saveUser("OPERID", "501", Phone.app());
        Phone phone = Phone.start().launch();
        // the ad's picture (PICURL ad_welcome.png) is fetched
        assertTrue(phone.server.log().contains("GET /images/ad_welcome.png"));
        phone.waitFor(1);
        assertEquals("Login_Activity", phone.on());
        PrefrenceUtils.saveUser("OPERID", "502", Phone.app()); // an operator with no ad
        // The same phone is relaunched with operator 502 and must still end on login.
        phone.launch().waitFor(1);
        assertEquals("Login_Activity", phone.on());
    }
}
