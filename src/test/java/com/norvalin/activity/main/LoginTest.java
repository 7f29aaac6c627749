package com.norvalin.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.Context;

import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String LOGIN = "com.norvalin.activity.main.Login_Activity", MAIN = "com.norvalin.activity.main.Main_Activity";

    private Phone logIn(String password) throws Exception {
        assumeTrue(Phone.has(LOGIN));
        return Phone.start().open(LOGIN)
                .type("login_editText1", "13800138000").type("login_editText2", password).tap("login_textView04");
    }

    @Test
    public void theSeedAccountLogsInAndOpensMain() throws Exception {
        Phone phone = logIn("123456");
        Context c = Phone.app();
        assertEquals("true", PrefrenceUtils.getStringUser("ISLOGIN", c));
        assertEquals("1", PrefrenceUtils.getStringUser("userId", c));
        assertEquals("阳光花园1栋1单元0101室", PrefrenceUtils.getStringUser("HOUSING", c));
        assertEquals("501", PrefrenceUtils.getStringUser("OPERID", c));
        assertTrue(phone.toasts().contains("登录成功"));
        assertTrue(phone.started().contains(MAIN));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Phone phone = logIn("654321");
        assertEquals(LOGIN, phone.activity().getClass().getName());
        assertTrue(phone.toasts().contains("账号或密码错误"));
        assertEquals("0", PrefrenceUtils.getStringUser("ISLOGIN", Phone.app()));
    }
}
