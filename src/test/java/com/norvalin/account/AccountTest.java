/*
 * Drives the app's account screens end to end under Robolectric through the Phone helper. Each
 * test starts a fresh Phone, either at the login screen or already signed in, and taps and types
 * into views by id or text. It then checks three places: the toasts shown, the records in the
 * Phone's server store, and the user values kept by PrefrenceUtils. The shared phone field ties
 * the helpers to the current test's Phone, so atLogin or at must run before any other helper.
 */
package com.norvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.smssdk.SMSSDK;

/** The account jobs: WeChat login, register, reset password and the agreement from the login screen; settings,
 *  profile and family members from the screens the main screen's drawer opens, signed in with the seed's account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * These are full class names, compared against phone.started(); phone.on() is compared with
     * short names such as Login_Activity.
     */
    static final String LOGIN = "com.norvalin.activity.main.Login_Activity", MAIN = "com.norvalin.activity.main.Main_Activity";
    Phone phone;

    /**
     * Fresh Phone without logIn(), opened on the login screen.
     */
    Phone atLogin() throws Exception {
        phone = Phone.start();
        return phone.open(LOGIN);
    }

    /** Signs in with the seed's account (13800138000, 张明) through the login screen, then opens the screen. */
    Phone at(String screen) throws Exception {
        // logIn() runs before the screen opens, so the screen sees the seed account, user id 1,
        // which later asserts on RID 1 and userId rely on.
        phone = Phone.start().logIn();
        return phone.open(screen);
    }

    /**
     * Looks for a toast whose text equals the argument exactly, as Collection.contains does.
     */
    boolean toast(String text) {
        return phone.toasts().contains(text);
    }

    /** The SMS code the stand-in sent last to the phone. */
    String code(String mobile) {
        // record returns null when no code record exists for the number, and this line then throws
        // a NullPointerException; call it only after a code was requested.
        return phone.record("smscodes", "MOBILE", mobile).get("CODE").getAsString();
    }

    /** Taps the button that asks for an SMS code for the phone and types the code that came. */
    void askCode(String phoneField, String mobile, String button, String codeField) {
        // The code is read only after the tap, when the request has stored it.
        phone.type(phoneField, mobile).tap(button).type(codeField, code(mobile));
    }

    @Test
    public void weChatLoginNeedsWeChatAndLogsInTheAccountBoundToTheOpenid() throws Exception {
        // The first tap comes before phone.weChat is called and must give the install prompt. The
        // log pattern then requires the token exchange, the user info and the app login requests
        // in that order.
        atLogin().tap("wxlogin");
        assertTrue(toast("请先安装微信客户端"));
        phone.weChat("wx-code-lifang");
        assertTrue(phone.started().contains("com.norvalin.ijia.wxapi.WXEntryActivity"));
        assertTrue(phone.server.log().toString().matches(".*/sns/oauth2/access_token.*/sns/userinfo.*/appcity/wxlogin.do.*"));
        assertTrue(phone.started().contains(MAIN));
        // The openid belongs to user 2, so userId and MOBILE must come from that record, not from
        // the seed's.
        assertEquals("true", PrefrenceUtils.getStringUser("ISLOGIN", Phone.app()));
        assertEquals("2", PrefrenceUtils.getStringUser("userId", Phone.app()));
        assertEquals("13900139000", PrefrenceUtils.getStringUser("MOBILE", Phone.app()));
    }

    @Test
    public void anUnknownOpenidIsBoundToAPhoneWithAnSmsCodeThenLogsIn() throws Exception {
        atLogin().weChat("wx-code-new");
        assertEquals("WXRegister_Activity", phone.on());
        // A number that already has an account is refused, and the openid stays unbound.
        askCode("regis_putphone", "13800138000", "ctv_verify", "et_verification_code");
        phone.type("login_editText2", "abc123").type("login_editText3", "abc123").tap("regis_next");
        assertTrue(toast("该手机号已注册"));
        assertNull(phone.record("users", "OPENID", "oWX_new"));
        // Waits 60 s before asking for a second code on the same screen.
        phone.waitFor(60);
        askCode("regis_putphone", "13700137000", "ctv_verify", "et_verification_code");
        assertTrue(toast("验证码已发送"));
        phone.type("login_editText2", "abc123").type("login_editText3", "abc123").tap("regis_next");
        assertTrue(toast("绑定成功"));
        assertEquals("Login_Activity", phone.on());
        JsonObject user = phone.record("users", "OPENID", "oWX_new");
        assertEquals("13700137000", user.get("MOBILE").getAsString());
        assertEquals("abc123", user.get("PASSWORD").getAsString());
        assertTrue(phone.server.log().contains("POST https://api.example/appcity/wxregisterWithVC"));
        // The same WeChat code now resolves to the new record, so its RID becomes the stored
        // userId.
        phone.weChat("wx-code-new");
        assertEquals(user.get("RID").getAsString(), PrefrenceUtils.getStringUser("userId", Phone.app()));
        assertTrue(phone.started().contains(MAIN));
    }

    @Test
    public void registerWithPhoneAndSmsCodeThenLogIn() throws Exception {
        atLogin().tap("login_textView02");
        assertEquals("MyRegister_Activity", phone.on());
        askCode("regis_putphone", "13600136000", "ctv_verify", "et_verification_code");
        // Codes asked for on the register screen are stored with TYPE 3.
        assertEquals("3", phone.record("smscodes", "MOBILE", "13600136000").get("TYPE").getAsString());
        phone.type("login_editText2", "pass66").type("login_editText3", "pass66").tap("regis_next");
        assertTrue(toast("注册成功"));
        assertEquals("Login_Activity", phone.on());
        // The default name is 用户_ plus the number's last four digits: 13600136000 gives 6000.
        assertEquals("用户_6000", phone.record("users", "MOBILE", "13600136000").get("USERNAME").getAsString());
        phone.tap("login_textView02"); // the same phone again: one phone, one account
        askCode("regis_putphone", "13600136000", "ctv_verify", "et_verification_code");
        phone.type("login_editText2", "pass77").type("login_editText3", "pass77").tap("regis_next").back();
        assertTrue(toast("该手机号已注册"));
        // Logging in with pass66 shows that the second attempt left the first password in place.
        phone.type("login_editText1", "13600136000").type("login_editText2", "pass66").tap("login_textView04");
        assertTrue(phone.started().contains(MAIN));
        assertEquals("13600136000", PrefrenceUtils.getStringUser("MOBILE", Phone.app()));
        phone.open("com.norvalin.ijia.MemberInfoActivity"); // no ID card on record yet
        assertEquals("", phone.text("sf_number"));
        // Masking keeps the first three and last four digits.
        assertEquals("136****6000", phone.text("tv_number"));
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        atLogin().tap("login_textView03");
        assertEquals("ResetPwd_Activity", phone.on());
        askCode("regis_putphone", "13800138000", "ctv_verify", "et_verification_code");
        phone.type("login_editText2", "newpwd1").type("login_editText3", "newpwd1").tap("regis_next");
        assertTrue(toast("密码已重置"));
        assertEquals("Login_Activity", phone.on());
        // RID 1 is the seed account whose number was used above.
        assertEquals("newpwd1", phone.record("users", "RID", "1").get("PASSWORD").getAsString());
        phone.type("login_editText1", "13800138000").type("login_editText2", "newpwd1").tap("login_textView04");
        assertTrue(phone.started().contains(MAIN));
    }

    @Test
    public void theUserAgreementOpensFromLogin() throws Exception {
        atLogin().tap("mAgreement");
        assertEquals("InformationActivity", phone.on());
        assertEquals("用户协议", phone.text("mTitle"));
        // The loaded address is read through Robolectric's WebView shadow.
        assertEquals("http://iccp.example/protocol/protocol.html",
                Shadows.shadowOf((android.webkit.WebView) phone.view("mWebView")).getLastLoadedUrl());
    }

    /** Wrong SMS codes are refused and nothing changes. */
    @Test
    public void wrongCodesRegisterNothingAndResetNothing() throws Exception {
        atLogin().tap("login_textView02");
        askCode("regis_putphone", "13600136000", "ctv_verify", "et_verification_code");
        // Typing x into the code field after the real code makes the submitted code wrong.
        phone.type("et_verification_code", "x").type("login_editText2", "pass66").type("login_editText3", "pass66").tap("regis_next");
        assertTrue(toast("验证码错误"));
        assertNull(phone.record("users", "MOBILE", "13600136000"));
        phone.back().tap("login_textView03");
        askCode("regis_putphone", "13800138000", "ctv_verify", "et_verification_code");
        phone.type("et_verification_code", "x").type("login_editText2", "newpwd1").type("login_editText3", "newpwd1").tap("regis_next");
        assertTrue(toast("验证码错误"));
        // 123456 is the seed password, and the failed reset leaves it unchanged.
        assertEquals("123456", phone.record("users", "RID", "1").get("PASSWORD").getAsString());
    }

    /** A phone already taken can't be changed to, and a wrong old password changes nothing. */
    @Test
    public void aTakenPhoneAndAWrongOldPasswordAreRefused() throws Exception {
        at("com.norvalin.ijia.SetActivity").tap("del_phone").type("newPhone", "13900139000").tap("ctv_verify");
        assertTrue(toast("该手机号已注册"));
        // No code record exists, so the taken number was refused before any code was sent.
        assertNull(phone.record("smscodes", "MOBILE", "13900139000"));
        phone.open("com.norvalin.ijia.SetPwdActivity").type("et_old_pwd", "111111")
                .type("login_editText2", "abcdef").type("login_editText3", "abcdef").tap("tv_submit");
        assertTrue(toast("原密码错误"));
        assertEquals("123456", phone.record("users", "RID", "1").get("PASSWORD").getAsString());
        // Only the old password is retyped; the new-password fields still hold abcdef from the
        // refused attempt.
        phone.type("et_old_pwd", "123456").tap("tv_submit");
        assertTrue(toast("密码修改成功"));
        assertEquals("abcdef", phone.record("users", "RID", "1").get("PASSWORD").getAsString());
    }

    @Test
    public void settingsSwitchesCacheVersionAboutFeedbackAndLogOut() throws Exception {
        at("com.norvalin.ijia.SetActivity");
        assertEquals("138****8000", phone.text("hotPhone"));
        assertEquals("版本升级(当前V1.0)", phone.text("tv_current_versions"));
        // Do-not-disturb starts off, and each toggle writes T or F into the nodisturb record of
        // user 1.
        assertFalse(((android.widget.Checkable) phone.view("sb_dnd")).isChecked());
        phone.tap("sb_dnd");
        assertTrue(toast("勿扰模式已开启"));
        assertEquals("T", phone.record("nodisturb", "USERID", "1").get("STATUS").getAsString());
        phone.tap("sb_dnd");
        assertTrue(toast("勿扰模式已关闭"));
        assertEquals("F", phone.record("nodisturb", "USERID", "1").get("STATUS").getAsString());
        phone.tap("sb_kaojin_shake");
        assertEquals("T", PrefrenceUtils.getStringUser("blukaojin", Phone.app()));
        phone.tap("rel_clean_cache").tap("确定");
        // Only the label's prefix is checked, since the size shown depends on the cache.
        assertTrue(phone.text("tv_clean_cache").startsWith("清除缓存("));
        phone.tap("rel_versions");
        // The update dialog must show its change notes before 取消 closes it.
        assertTrue(phone.screen().contains("修复已知问题"));
        phone.tap("取消").tap("rel_feedback");
        assertEquals("FeedbackActivity", phone.on());
        phone.back().tap("rel_synopsis");
        assertEquals("阳光物业", phone.text("tv_comName"));
        assertEquals("028-88886666", phone.text("tv_comPhone"));
        phone.back().tap("rel_exit").tap("确定").waitFor(3.5); // within 7 s of the main screen's start it waits 3 s
        assertEquals("Login_Activity", phone.on());
        // After logout ISLOGIN reads 0, not false, and the login field keeps the last number.
        assertEquals("0", PrefrenceUtils.getStringUser("ISLOGIN", Phone.app()));
        assertEquals("13800138000", phone.text("login_editText1"));
    }

    @Test
    public void changeThePhoneWithAnSmsCodeToTheNewNumber() throws Exception {
        at("com.norvalin.ijia.SetActivity").tap("del_phone");
        assertEquals("138****8000", phone.text("mPhone"));
        askCode("newPhone", "13500135000", "ctv_verify", "code");
        phone.tap("mSure");
        assertTrue(toast("手机号已更换"));
        assertEquals("Login_Activity", phone.on());
        assertEquals("13500135000", phone.record("users", "RID", "1").get("MOBILE").getAsString());
        phone.type("login_editText1", "13500135000").type("login_editText2", "123456").tap("login_textView04");
        // The new number with the old password signs into the same account, userId 1.
        assertEquals("1", PrefrenceUtils.getStringUser("userId", Phone.app()));
    }

    @Test
    public void profileShowsAndChangesAvatarNameSignatureDetailsAndRealName() throws Exception {
        at("com.norvalin.ijia.MemberInfoActivity");
        assertEquals("张明", phone.text("tv_relname"));
        // The ID card number keeps its first six and last four characters around the mask.
        assertEquals("510104****1234", phone.text("sf_number"));
        assertEquals("138****8000", phone.text("tv_number"));
        phone.tap("rl_username").type("et_update", "阿明").tap("tv_save");
        assertTrue(toast("修改用户名成功!"));
        phone.tap("rl_signature").type("et_sintrue", "热爱生活").tap("tv_save");
        assertEquals("阿明", phone.text("tv_username"));
        assertEquals("热爱生活", phone.text("tv_signature"));
        // Each row call picks an index in the choice list that the tapped field opens; indexes 1,
        // 5 and 0 give the values asserted below.
        phone.tap("rl_sex").row("lv_choice", 1, false).tap("rl_school").row("lv_choice", 5, false)
                .tap("rl_professional").row("lv_choice", 0, false);
        assertEquals("女", phone.text("tv_sex"));
        assertEquals("本科", phone.text("tv_school"));
        assertEquals("学生", phone.text("tv_professional"));
        phone.tap("rl_birthday").date(2000, 5, 9).tap("确定");
        assertEquals("2000年5月9日", phone.text("tv_birthday"));
        phone.pickPhoto("ill_head_portrait");
        // Polls up to 50 times at 0.1 s, about 5 s in all.
        for (int i = 0; i < 50 && !toast("头像已更新"); i++) phone.waitFor(0.1); // the upload runs on its own thread
        assertTrue(toast("头像已更新"));
        phone.tap("rl_realname");
        assertEquals("13800138000", phone.text("tv_phone"));
        // The code typed here is the last one SMSSDK records for the number.
        phone.type("cet_real_name", "张明明").tap("tv_get_verify").type("cet_verify_code", SMSSDK.lastCode("13800138000")).tap("tv_save");
        assertEquals("MemberInfoActivity", phone.on());
        assertEquals("张明明", phone.text("tv_relname"));
        JsonObject me = phone.record("users", "RID", "1");
        String[] want = {"USERNAME", "阿明", "SIGNATURE", "热爱生活", "SEX", "女", "EDUCATION", "本科", "JOB", "学生",
                "BIRTHDATE", "2000年5月9日", "REALNAME", "张明明"};
        // want holds each field and its expected value in pairs; the field name is the assertion
        // message, so a failure names the field.
        for (int i = 0; i < want.length; i += 2) assertEquals(want[i], want[i + 1], me.get(want[i]).getAsString());
        assertFalse(me.get("HEADIMGURL").getAsString().isEmpty());
        // The avatar URL in the record must also be the one kept in preferences as photo.
        assertEquals(me.get("HEADIMGURL").getAsString(), PrefrenceUtils.getStringUser("photo", Phone.app()));
    }

    @Test
    public void familyMembersListAndDelete() throws Exception {
        at("com.norvalin.ijia.MemberInfoActivity").tap("mFamilymember");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("张明") && screen.contains("李芳") && screen.contains("张小明"));
        // Row 2 is the third member; confirming removes that member's record, RID 3, and leaves
        // two.
        phone.row("mRecycler", 2, true).tap("确定");
        assertTrue(toast("删除成功"));
        assertFalse(phone.screen().contains("张小明"));
        assertNull(phone.record("unitUsers", "RID", "3"));
        assertEquals(2, phone.server.store.records("unitUsers").size());
    }
}
