/*
 * Checks the login screen both ways under Robolectric. The seed account's right password stores
 * the session and opens the main screen, while a wrong one keeps the login screen and shows the
 * server's message.
 */
package com.norvalin.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String MAIN = "com.norvalin.activity.main.Main_Activity";

    @Test
    public void theSeedAccountLogsInAndOpensMain() throws Exception {
        Phone phone = Phone.start().logIn();
        Context c = Phone.app();
        assertEquals("true", PrefrenceUtils.getStringUser("ISLOGIN", c));
        // The seed account's session is user id 1 plus the house and operator values stored with
        // it.
        assertEquals("1", PrefrenceUtils.getStringUser("userId", c));
        assertEquals("阳光花园1栋1单元0101室", PrefrenceUtils.getStringUser("HOUSING", c));
        assertEquals("501", PrefrenceUtils.getStringUser("OPERID", c));
        assertTrue(phone.toasts().contains("登录成功"));
        assertTrue(phone.started().contains(MAIN));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // logIn with an argument types that password instead of the seed's; ISLOGIN must then read
        // 0.
        Phone phone = Phone.start().logIn("654321");
        assertEquals("Login_Activity", phone.on());
        assertTrue(phone.toasts().contains("账号或密码错误"));
        assertEquals("0", PrefrenceUtils.getStringUser("ISLOGIN", Phone.app()));
    }
}
