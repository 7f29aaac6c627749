package com.norvalin.ijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    static final String WELCOME = "com.norvalin.ijia.WelcomeActivity", LOGIN = "com.norvalin.activity.main.Login_Activity";

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        assumeTrue(Phone.has(WELCOME));
        Phone phone = Phone.start().launch();
        assertEquals(WELCOME, phone.activity().getClass().getName());
        phone.waitFor(1);
        assertEquals(Guide_Activity.class, phone.activity().getClass());
        phone.tap("欢迎使用智慧社区").tap("tv_guide_skip");
        assertEquals(LOGIN, phone.activity().getClass().getName());
    }

    @Test
    public void laterRunsShowTheOperatorsAdThenLogin() throws Exception {
        assumeTrue(Phone.has(WELCOME));
        PrefrenceUtils.put(Phone.app(), "is_first", false);
        PrefrenceUtils.saveUser("OPERID", "501", Phone.app());
        Phone phone = Phone.start().launch();
        assertTrue(phone.server.log().contains("GET /appcity/getAdByPosition.do"));
        phone.waitFor(1);
        assertEquals(LOGIN, phone.activity().getClass().getName());
    }
}
