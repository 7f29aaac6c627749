/*
 * Robolectric tests for the party-building, government-service and life-guide screens, each opened
 * directly by class name after a login through from() rather than by walking the tabs. partyHome
 * also signs in to the party area with the seeded party account 13900139000. page() reads the HTML
 * a detail screen hands to its web view, so article bodies are checked apart from the surrounding
 * screen text. Tests check the server records for registrations, study time and life-guide posts,
 * and check that rejected forms leave the stores unchanged.
 */
package com.norvalin.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Party-building, government services and the life guide, from the screens the community and life tabs open. */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {
    /**
     * GovernmentServiceActivity, SocialOrganizationActivity and OnlineQueryActivity are opened
     * under P; G is used for NewsTrendsActivity and L for the life guide.
     */
    static final String P = "com.norvalin.activity.community.partyserve.", G = "com.norvalin.activity.community.governmentservice.",
            L = "com.norvalin.activity.community.lifeguide.";
    Phone phone;

    /** Logs in with the seed's account and opens the screen a tab entry opens. */
    Phone from(Intent entry) throws Exception {
        // Each call starts a new phone and logs in, so every test begins from the seed state.
        phone = Phone.start().logIn();
        return phone.open(entry);
    }

    Phone from(String screen) throws Exception {
        // Builds an explicit intent from the full class name.
        return from(new Intent().setClassName(Phone.app(), screen));
    }

    /** The party-member home, through the party login. */
    Phone partyHome() throws Exception {
        // The seeded party account's password is 123456;
        // wrongPartyPasswordAndIncompleteFormsSendNothing tries 000000 to show the failure.
        from(P + "PartyWindowActivity").tap("mDangyzj").type("et_username", "13900139000").type("et_userpassword", "123456").tap("btn_login");
        assertEquals("PartyHouseActivity", phone.on());
        return phone;
    }

    String s() {
        return phone.screen();
    }

    /** The HTML the detail screen's web view shows. */
    String page() {
        // Robolectric's shadow keeps the last loadDataWithBaseURL call, and data is that call's
        // HTML string.
        return shadowOf((WebView) phone.view("mWebView")).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void hubAndCommitteeMemberProfiles() throws Exception {
        assertTrue(from(P + "PartyWindowActivity").screen().contains("班子成员"));
        // Row 0 of the hub opens the committee list, and its row 0 opens 王建国's profile.
        phone.row("mRecycler", 0, false);
        String s = s();
        assertTrue(s.contains("姓名： 王建国") && s.contains("岗位： 党委委员"));
        phone.row("mRecycler", 0, false);
        s = s();
        assertTrue(s.contains("名族： 汉族") && s.contains("电话： 028-86660001") && s.contains("邮箱： wjg@example.com"));
    }

    @Test
    public void partyNewsProfilesRulesAndTheChartWithTheirPages() throws Exception {
        // Hub row 1 is party news and its row 0 the article; each later block needs two backs to
        // reach the hub again.
        from(P + "PartyWindowActivity").row("mRecycler", 1, false).row("mRecycler", 0, false);
        assertTrue(s().contains("党建动态") && page().contains("主题党日"));
        phone.back().back().row("mRecycler", 2, false);
        assertTrue(s().contains("老党员张伯义务巡逻十年"));
        phone.row("mRecycler", 0, false);
        assertTrue(page().contains("张伯每天傍晚巡逻小区"));
        phone.back().back().row("mRecycler", 3, false);
        assertTrue(s().contains("党费收缴制度"));
        phone.row("mRecycler", 1, false);
        assertTrue(page().contains("党费按月交纳"));
        phone.back().back().row("mRecycler", 4, false);
        assertEquals("PartyTructureActivity", phone.on());
        // The chart is fetched with a POST to the framework-diagram path, as the server log shows.
        assertTrue(phone.server.log().contains("POST /api/v1.0/partyMember/frameworkDiagram"));
        // Polls at most 30 times at 0.1 s, about 3 s, until the image's drawable becomes a
        // TransitionDrawable.
        for (int i = 0; i < 30 && !(((ImageView) phone.view("mImage")).getDrawable() instanceof TransitionDrawable); i++) phone.waitFor(0.1);
        assertTrue(((ImageView) phone.view("mImage")).getDrawable() instanceof TransitionDrawable); // the chart fades in over the placeholder
    }

    @Test
    public void registerWithAUnitThenLogIn() throws Exception {
        from(P + "PartyWindowActivity").tap("mDangyzj");
        assertEquals("PartyLoginActivity", phone.on());
        phone.tap("tv_register").type("et_regusername", "13700137000").type("et_regpwd", "abc123").type("et_regpwdt", "abc123")
                .type("et_regname", "周新").type("et_birthday", "1990-01-02").type("et_regadddang", "2015-07-01").tap("et_regcom");
        assertTrue(s().contains("阳光街道党工委"));
        phone.row("lv_dang", 0, false).row("lv_dang", 0, false);
        assertTrue(s().contains("阳光花园党支部"));
        phone.tap("btn_register");
        assertTrue(phone.toasts().contains("注册成功"));
        JsonObject user = phone.record("partyUsers", "telephone", "13700137000");
        // The two row-0 picks store unitId "211" on the new party user.
        assertEquals("211", user.get("unitId").getAsString());
        assertEquals("周新", user.get("alias").getAsString());
        phone.type("et_username", "13700137000").type("et_userpassword", "abc123").tap("btn_login");
        assertEquals("PartyHouseActivity", phone.on());
        // A party login stores the telephone as partyTelephone; a failed login leaves it at "0".
        assertEquals("13700137000", PrefrenceUtils.getStringUser("partyTelephone", Phone.app()));
    }

    @Test
    public void memberHomeNoticesServicesAppraisalDuesAndLife() throws Exception {
        partyHome().row("mRecycler", 0, false).row("mRecycler", 0, false);
        assertTrue(s().contains("公示公告") && page().contains("百分之零点五"));
        phone.back().back().row("mRecycler", 3, false);
        assertTrue(s().contains("关爱空巢老人志愿服务") && s().contains("垃圾分类宣传"));
        // mOver switches to ended activities, which hides the ongoing one.
        phone.tap("mOver");
        String s = s();
        assertTrue(s.contains("垃圾分类宣传") && !s.contains("关爱空巢老人志愿服务"));
        phone.row("mRecycler", 0, false);
        assertTrue(page().contains("已结束"));
        phone.back().back().row("mRecycler", 5, false).row("mRecycler", 0, false);
        assertTrue(page().contains("参评党员四十二名"));
        phone.back().back().row("mRecycler", 4, false);
        // Row 4 shows dues by month, such as 2018-07.
        assertTrue(s().contains("2018-07"));
        phone.back().row("mRecycler", 2, false);
        assertTrue(s().contains("老党员生活不便，组织生活院中过"));
    }

    @Test
    public void educationRecordsCoursesAndStudyTime() throws Exception {
        partyHome().row("mRecycler", 1, false);
        String s = s();
        assertTrue(s.contains("党章学习第一讲") && s.contains("基层治理案例"));
        phone.tap("mMore");
        assertTrue(s().contains("我的学习记录") && s().contains("35条"));
        phone.back().tap("mMore1");
        assertTrue(s().contains("所有课程") && s().contains("红色家风故事") && !s().contains("基层治理案例")); // 最热: qualification 0
        phone.tap("最新");
        assertTrue(s().contains("基层治理案例"));
        phone.back().row("mRecycler1", 1, false);
        s = s();
        assertTrue(s.contains("1.5学时") && s.contains("选修") && s.contains("社区治理的三个案例。"));
        // Idles the main looper 121 simulated seconds so the course screen's delayed work runs,
        // then settle lets its follow-up finish.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(121));
        phone.settle();
        assertTrue(phone.toasts().contains("学习时长已记录"));
        // The study-time record carries token "ptk-" plus the party phone.
        assertEquals("ptk-13900139000", phone.record("studyPeriods", "curriculumId", "c2").get("token").getAsString());
        phone.back().row("mRecycler1", 1, false);
        // Opening the same course again is refused with a toast, so study time is counted only
        // once per course.
        assertTrue(phone.toasts().contains("您已经观看过该视频无法增加学时"));
        phone.back().tap("mMore");
        assertTrue(s().contains("基层治理案例") && s().contains("12条"));
    }

    @Test
    public void onlineStudioAndAStaffProfile() throws Exception {
        from(P + "PartyWindowActivity").tap("mWangsgg").row("mRecycler", 0, false);
        String s = s();
        assertTrue(s.contains("姓名：张三") && s.contains("民族：汉族") && s.contains("党内职务：总支书记"));
    }

    @Test
    public void suggestionsAndTheirAnswers() throws Exception {
        from(P + "PartyWindowActivity").tap("mXianjxj");
        assertTrue(s().contains("加强企业用工服务"));
        phone.row("mRecycler", 0, false);
        String s = s();
        assertTrue(s.contains("姓名：赵敏") && s.contains("回复内容：已安排每月一次招聘会。") && s.contains("回复部门：社区服务中心"));
    }

    @Test
    public void liveList() throws Exception {
        partyHome().row("mRecycler", 6, false);
        assertEquals("LiveListActivity", phone.on());
        assertTrue(s().contains("[0]"));
        assertFalse(s().contains("[1]"));
    }

    @Test
    public void governmentServicesListsGuidancePoliciesAndNews() throws Exception {
        from(P + "GovernmentServiceActivity").row("mRecycler", 0, false);
        String s = s();
        // Government row 0 is litigation guidance; the social organisation list is not mixed in.
        assertTrue(s.contains("诉讼辅导") && s.contains("诉讼前调解指引") && !s.contains("阳光志愿者协会"));
        phone.row("mRecycler", 0, false);
        assertTrue(page().contains("先调解后诉讼"));
        phone.back().back().tap("mDangyzj").row("mRecycler", 0, false);
        assertTrue(page().contains("携带身份证"));
        phone.back().back().tap("mXianjxj").row("mRecycler", 0, false);
        assertTrue(page().contains("业主大会依法成立"));
        phone.back().back().tap("mWangsgg");
        s = s();
        assertTrue(s.contains("社区新闻") && s.contains("阳光花园举办邻里节") && !s.contains("诉讼前调解指引"));
        // NewsTrendsActivity is opened directly under the G prefix.
        phone.open(G + "NewsTrendsActivity").row("mRecycler", 0, false);
        assertTrue(page().contains("快递柜位于北门"));
    }

    @Test
    public void socialOrganisations() throws Exception {
        // The type extra 1 selects the social-organisation list instead of the news one.
        from(new Intent().setClassName(Phone.app(), P + "SocialOrganizationActivity").putExtra("type", 1));
        String s = s();
        assertTrue(s.contains("社会组织") && s.contains("阳光志愿者协会") && !s.contains("阳光花园举办邻里节"));
        phone.row("mRecycler", 0, false);
        assertTrue(page().contains("协会成立于2020年"));
    }

    @Test
    public void onlineQueryLinks() throws Exception {
        from(P + "OnlineQueryActivity").tap("mLL2");
        assertEquals("InformationActivity", phone.on());
        Intent i = phone.activity().getIntent();
        assertEquals("公积金查询", i.getStringExtra("title"));
        // The fund-query entry opens InformationActivity with a title and a url holding cdzfgjj.
        assertTrue(i.getStringExtra("url").contains("cdzfgjj"));
    }

    @Test
    public void lifeGuideMapDetailsPublishMineAndDelete() throws Exception {
        // Waits 3 s so the map view has its children and the location text before the checks.
        from(L + "LifeGuideActivity").waitFor(3);
        ViewGroup map = (ViewGroup) phone.view("mmap");
        // The map view has two child views, and the location text shows 北纬39.9.
        assertEquals(2, map.getChildCount());
        assertTrue(s().contains("北纬39.9"));
        // Row 0 of mmap, then the shop's name, opens the shop's details.
        phone.row("mmap", 0, false).tap("阳光便利店");
        String s = s();
        assertTrue(s.contains("阳光花园北门") && s.contains("028-86661111") && s.contains("24小时营业。"));
        phone.back().tap("mAdd");
        assertTrue(s().contains("ed2 EditText \"北纬39.9"));
        phone.type("ed1", "街角书店").type("ed3", "028-86663333").type("ed4", "二手书。");
        phone.pickPhoto("iv_add");
        // Both photos are picked through the same iv_add slot; the list shows both later.
        phone.pickPhoto("iv_add");
        phone.tap("mSure");
        assertTrue(phone.toasts().contains("发布成功，等待审核"));
        JsonObject added = phone.record("lifeInfos", "name", "街角书店");
        assertEquals("1", added.get("userId").getAsString());
        // The post stores a latitude within 0.01 of 39.91, the phone's location.
        assertTrue(Math.abs(added.get("latitude").getAsDouble() - 39.91) < 0.01);
        phone.tap("mOperator");
        s = s();
        // The mine list shows the user's posts only; 老街理发 belongs to someone else.
        assertTrue(s.contains("阳光便利店") && s.contains("街角书店") && !s.contains("老街理发"));
        ViewGroup photos = (ViewGroup) phone.row("mRecycler", 1, false).waitFor(0.5, true).view("llContainer");
        assertEquals(2, photos.getChildCount());
        for (int i = 0; i < 2; i++) { // the two picked 40x30 photos (4:3), not the square placeholder
            Drawable d = ((ImageView) photos.getChildAt(i)).getDrawable();
            // The same 4:3 check as in ParkingTest: 40 × 3 = 30 × 4.
            assertEquals(d.getIntrinsicWidth() * 3, d.getIntrinsicHeight() * 4);
        }
        phone.back();
        phone.row("mRecycler", 1, true).tap("确定");
        assertNull(phone.record("lifeInfos", "name", "街角书店"));
        assertTrue(phone.toasts().contains("删除成功") && !s().contains("街角书店"));
    }

    @Test
    public void wrongPartyPasswordAndIncompleteFormsSendNothing() throws Exception {
        from(P + "PartyWindowActivity").tap("mDangyzj").type("et_username", "13900139000").type("et_userpassword", "000000").tap("btn_login");
        assertEquals("PartyLoginActivity", phone.on());
        assertTrue(phone.toasts().contains("账号或密码错误"));
        // partyTelephone stays "0" after a failed login: nothing was saved.
        assertEquals("0", PrefrenceUtils.getStringUser("partyTelephone", Phone.app()));
        phone.tap("tv_register").type("et_regusername", "13700137000").type("et_regpwd", "abc123").type("et_regpwdt", "abc124").tap("btn_register");
        assertTrue(phone.toasts().contains("两次输入的密码不一致"));
        phone.type("et_regpwdt", "abc123").tap("btn_register");
        // With matching passwords the form still needs a unit before it sends anything.
        assertTrue(phone.toasts().contains("请选择单位"));
        assertNull(phone.record("partyUsers", "telephone", "13700137000"));
        phone.open(L + "LssueLifeguideActivity").type("ed3", "028-1").tap("mSure");
        assertTrue(phone.toasts().contains("请输入名称"));
        // The seed's three life-guide posts remain; the nameless post was not sent.
        assertEquals(3, phone.server.store.records("lifeInfos").size());
    }
}
