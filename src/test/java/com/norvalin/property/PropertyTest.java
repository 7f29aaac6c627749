/*
 * Drives each property-service screen end to end under Robolectric. Every test signs in through
 * Phone, then opens a screen by class name or through the main screen's drawer. It acts on the
 * screen by view id names and checks the rendered screen text and the records in the in-process
 * server's store. The helpers share the phone field and the seen toast count, so at or fromDrawer
 * must run first in each test, before toasts, screen, count or leaves are used. Screens that send
 * from their own thread are waited out with leaves before their records are read.
 */
package com.norvalin.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norvalin.activity.homepage.MessageCenterActivity;
import com.norvalin.activity.homepage.NewNoticesActivity;
import com.norvalin.activity.propertymanagement.ReleasePassActivity;
import com.norvalin.ijia.BillList;
import com.norvalin.ijia.ContactPropertyList;
import com.norvalin.ijia.FeedbackActivity;
import com.norvalin.ijia.GuestPassActivity;
import com.norvalin.ijia.HouseLeaseList;
import com.norvalin.ijia.HousingAuthorityDetailsActivity;
import com.norvalin.ijia.HousingList;
import com.norvalin.ijia.MaintainList;
import com.norvalin.ijia.NeighborhoodActivity;
import com.norvalin.ijia.NoticeList;
import com.norvalin.ijia.R;
import com.norvalin.standin.Server;
import com.norvalin.start.Phone;
import com.norvalin.util.PrefrenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The property-service jobs, each from the screen the home tab's entry (or the "me" menu) opens, signed in with the
 *  seed's account. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {
    /**
     * Set by at on each test; every other helper reads it, so calling one before at or fromDrawer
     * ends in a NullPointerException.
     */
    Phone phone;
    int seen; // the toasts before the screen opened (the login's)

    /** Signs in with the seed's account (13800138000, house 阳光花园1栋1单元0101室) and opens the screen. */
    Phone at(Class<?> screen) throws Exception {
        // Each call starts a new phone and signs in again, so a second call in one test drops the
        // earlier screen stack and resets seen.
        phone = Phone.start().logIn();
        // Remembered so toasts() skips the login's own toasts. For example, with one login toast
        // and three in all, toasts() returns the last two.
        seen = phone.toasts().size();
        // A null screen stays on whatever the login opened, which fromDrawer relies on to reach
        // the drawer from the main screen.
        return screen == null ? phone : phone.open(screen.getName());
    }

    /** Signs in and taps the drawer's entry on the main screen the login opens. */
    Phone fromDrawer(String entry) throws Exception {
        // mBackhome is tapped first to reveal the drawer; the entry is then looked up among the
        // views that tap shows.
        return at(null).tap("mBackhome").tap(entry);
    }

    List<String> toasts() {
        List<String> t = phone.toasts();
        // Indexes from seen, so it only reflects toasts raised after at returned.
        return t.subList(seen, t.size());
    }

    /** Lets a screen that sends from a thread of its own get its answer and close. */
    void leaves(String screen) {
        // Polls in 0.1 s steps while the named screen is still on top and gives up after 100
        // tries, about 10 s of simulated time. It never fails by itself, so callers assert the
        // screen they expect next.
        for (int i = 0; i < 100 && phone.on().equals(screen); i++) phone.waitFor(0.1);
    }

    String screen() {
        return phone.screen();
    }

    int count(String list) {
        // Works only on a ListView with an adapter set; a RecyclerView here would throw
        // ClassCastException, which is why the repair test reads its RecyclerView directly.
        return ((ListView) phone.view(list)).getAdapter().getCount();
    }

    @Test
    public void billsUnpaidAndPaidTabsWithTheUnpaidTotal() throws Exception {
        at(BillList.class);
        String s = screen();
        // The header count and total come from the unpaid bills only: two unpaid bills adding up
        // to 394.5.
        assertTrue(s, s.contains("title TextView \"阳光花园1栋1单元0101室\"") && s.contains("tv_count TextView \"2\"") && s.contains("tv_price TextView \"394.5元\""));
        assertEquals(2, count("lv_unpaid"));
        // Tapping the paid tab's label moves the pager to page 1, and only then is the paid list's
        // count checked.
        phone.tap("tx_yjf");
        assertEquals(1, ((ViewPager) phone.view("pager")).getCurrentItem());
        assertEquals(1, count("lv_paid"));
        phone.row("lv_paid", 0, false);
        assertEquals("BillDetails", phone.on());
        // A paid bill's detail shows its period and item but no pay button.
        assertTrue(screen().contains("2024-04:物业费") && !screen().contains("立即缴费"));
        // recreate rebuilds the activity as a configuration change would; each restored fragment
        // must keep its own list, not share one adapter.
        phone.back().activity().recreate(); // turned: each tab comes back with its own bills
        List<Fragment> tabs = ((FragmentActivity) phone.settle().activity()).getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            ListView bills = (ListView) tab.getView();
            // Tabs are told apart by the list's id because the fragment manager's order is not
            // relied on: the unpaid list must hold 2 and the paid list 1.
            assertEquals(bills.getId() == R.id.lv_unpaid ? 2 : 1, bills.getAdapter().getCount());
        }
    }

    @Test
    public void aBillsDetailAndItsPaymentThatFails() throws Exception {
        at(BillList.class).row("lv_unpaid", 0, false);
        String s = screen();
        assertTrue(s, s.contains("2024-05:物业费\\n2024-05:水费") && s.contains("price TextView \"215.5\""));
        // WeChat fails first with a toast because no client is installed. The order count is taken
        // only after this attempt, so the check below measures the Alipay attempt alone.
        phone.tap("tv_pay").tap("weChat").tap("sure");
        assertTrue(screen().contains("toast \"请先安装微信客户端\""));
        int orders = phone.server.store.records("payOrders").size();
        phone.tap("alipay").tap("sure");
        assertEquals(orders + 1, phone.server.store.records("payOrders").size());
        // The new order sits at index orders, the old size, and must carry the bill's number.
        assertTrue(phone.server.store.records("payOrders").get(orders).toString().contains("B2405"));
        assertEquals("PayResultActivity", phone.on());
        assertTrue(screen().contains("text TextView \"支付失败！\""));
        // Confirming the failure screen returns to the bill list, not to the bill's detail.
        phone.tap("sure");
        assertEquals("BillList", phone.on());
    }

    @Test
    public void walletBalanceTopUpAndRecords() throws Exception {
        // The wallet is only reached through the drawer, so fromDrawer is used instead of opening
        // a class.
        fromDrawer("rl_wallet");
        assertTrue(screen().contains("tv_val TextView \"128.50\""));
        phone.tap("tv_100");
        // Choosing the 100 preset rewrites the pay button's label with the amount.
        assertTrue(screen().contains("tv_pay TextView \"立即充值: 100元\""));
        phone.tap("tv_pay");
        assertTrue(screen().contains("充值金额：100元"));
        phone.tap("tv_pay");
        // The top-up order is stored for user id 1 with TOTAL 100 even though the payment then
        // fails.
        assertEquals("100", phone.record("walletOrders", "USERID", "1").get("TOTAL").getAsString());
        assertTrue(screen().contains("支付失败！"));
        phone.tap("sure");
        assertEquals("WalletActivity", phone.on());
        // A failed payment leaves the shown balance at its starting value.
        assertTrue(screen().contains("128.50"));
        phone.tap("rel_record");
        assertTrue(screen().contains("充值 100元"));
        // Back returns to the wallet so the spending records can be opened from the same screen.
        phone.back().tap("rel_consume_record");
        assertTrue(screen().contains("消费 36.5元") && screen().contains("水费"));
    }

    @Test
    public void repairRequestsListDetailAndSubmitOne() throws Exception {
        at(MaintainList.class);
        assertTrue(screen().contains("厨房水龙头漏水") && screen().contains("处理中"));
        phone.row("mRecycler", 0, false);
        assertEquals("MaintainDetailActivity", phone.on());
        assertTrue(screen().contains("state TextView \"处理中\""));
        phone.back().tap("add_maintain");
        assertTrue(screen().contains("type TextView \"水电维修\""));
        // Picks the second repair type; the stored repairType checked below is 2, so picker index
        // 1 maps to type id 2.
        phone.tap("type").row("picker_options1", 1, false).tap("确定");
        // Sets the year to next year so the appointment lies in the future; a past time would
        // bring up the error text checked next.
        phone.tap("mData").type("picker_year", "" + (Calendar.getInstance().get(Calendar.YEAR) + 1)).tap("确定");
        assertFalse(screen().contains("预约时间有误"));
        String photo = phone.pickPhoto("iv_add");
        phone.type("et_content", "卫生间门锁坏了").tap("lv_sumbut");
        // The add screen sends from its own thread, so the test waits for it to close before
        // reading the store.
        leaves("MaintainListAdd");
        assertEquals("MaintainList", phone.on());
        JsonObject r = phone.record("repairs", "content", "卫生间门锁坏了");
        assertEquals("2", r.get("repairType").getAsString());
        // The new entry shows its type name and a real date, not the epoch date that a missing
        // time would render.
        assertTrue(screen(), screen().contains("门窗维修") && !screen().contains("1970-01-01"));
        // The request is tied to the signed-in house, 4001, and to the photo path pickPhoto
        // returned.
        assertEquals("4001", r.get("houseId").getAsString());
        assertEquals(photo, r.get("images").getAsString());
        assertFalse(r.get("reservationTime").getAsString().isEmpty());
        // One existing request plus the new one.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) phone.view("mRecycler")).getAdapter().getItemCount());
    }

    @Test
    public void feedbackSendOneThenSeeTheHistory() throws Exception {
        at(FeedbackActivity.class).type("et_content", "垃圾清运不及时").tap("tv_submit");
        assertTrue(screen().contains("toast \"感谢您的反馈\""));
        // Feedback is stored against the signed-in user id 1.
        assertEquals("1", phone.record("suggestions", "CONTENT", "垃圾清运不及时").get("USERID").getAsString());
        phone.tap("mOperator");
        String s = screen();
        // The history lists an answered item with its reply and the new item as still awaiting a
        // reply.
        assertTrue(s, s.contains("小区路灯坏了") && s.contains("回复：已安排维修") && s.contains("垃圾清运不及时") && s.contains("待回复"));
    }

    @Test
    public void propertyContactsListAndCall() throws Exception {
        at(ContactPropertyList.class);
        assertTrue(screen().contains("物业服务中心") && screen().contains("保安室"));
        phone.row("message_listView1", 0, false);
        // Tapping a contact first shows a confirm dialog with the name and number; no call starts
        // yet.
        assertTrue(screen().contains("物业服务中心:028-88886666"));
        phone.tap("确定");
        // Confirming hands a CALL intent to the system, which the phone reports as leaving the
        // app.
        assertTrue(screen().contains("leaves the app: Intent { act=android.intent.action.CALL"));
    }

    @Test
    public void visitorPassesListAddAndRevoke() throws Exception {
        at(GuestPassActivity.class);
        assertTrue(screen().contains("李四  密码 482913"));
        // Adds a pass valid for three days with a visitor's name and number.
        phone.tap("add_maintain").type("et_name", "王五").type("et_phone", "13700137000").tap("rb_day3").tap("tv_submit");
        JsonObject added = phone.record("guests", "GUESTNAME", "王五");
        String password = added.get("PASSWORD").getAsString();
        // The generated password is six digits and is shown on the result screen.
        assertTrue(password.matches("\\d{6}") && screen().contains(password));
        // New passes have status O; a revoked one changes to C, as checked after the revoke.
        assertEquals("O", added.get("STATUE").getAsString());
        phone.tap("确定");
        assertEquals("GuestPassActivity", phone.on());
        assertTrue(screen().contains("王五  密码 " + password));
        // Revoke applies to the first row's pass, which the hint dialog's OK confirms.
        phone.tap("撤销").tap("tv_hint_ok");
        assertEquals("C", phone.record("guests", "GUESTNAME", "李四").get("STATUE").getAsString());
        assertFalse(screen().contains("李四"));
        // Only the new pass remains in the list.
        assertEquals(1, count("message_listView1"));
    }

    @Test
    public void rentalsBrowseDetailPostMineAndDelete() throws Exception {
        at(HouseLeaseList.class);
        assertEquals(2, count("mListView"));
        phone.row("mListView", 0, false);
        String s = screen();
        assertTrue(s, s.contains("阳光花园两室出租") && s.contains("1800元/月") && s.contains("王五:") && s.contains("13900139000"));
        phone.tap("btn_call_phone").tap("确定"); // without the call permission it is asked for, and nothing is dialled
        assertFalse(screen().contains("act=android.intent.action.CALL"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(phone.activity()).getLastRequestedPermission().requestedPermissions[0]);
        // With the permission granted, the same taps now dial.
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.tap("btn_call_phone").tap("确定");
        assertTrue(screen().contains("leaves the app: Intent { act=android.intent.action.CALL"));
        // The banner's first child is its ViewPager; the listing has two images.
        assertEquals(2, ((ViewPager) ((ViewGroup) phone.view("banner")).getChildAt(0)).getAdapter().getCount());
        phone.back().tap("mOperator");
        assertEquals("MyHouseLeaseList", phone.on());
        // My listings hold one entry before posting.
        assertEquals(1, count("message_listView1"));
        phone.tap("add_newhouse").type("et_shi", "3").type("et_ting", "2").type("et_price", "2600")
                .type("et_biaoti", "1栋三室出租").type("et_miaoshu", "南北通透");
        String photo = phone.pickPhoto("iv_add");
        phone.tap("tv_sumbut");
        leaves("HouseLeaseAddActivity");
        JsonObject r = phone.record("houseLeases", "TITLE", "1栋三室出租");
        // Room and hall counts are stored combined in ROOM, so 3 and 2 become one text.
        assertEquals("3室2厅", r.get("ROOM").getAsString());
        assertEquals(photo, r.get("IMAGES").getAsString());
        assertEquals("MyHouseLeaseList", phone.on());
        assertEquals(2, count("message_listView1"));
        // A long press on row 0 deletes the earlier listing, as the removed title shows, leaving
        // the new one.
        phone.row("message_listView1", 0, true).tap("确定");
        assertNull(phone.record("houseLeases", "TITLE", "1栋车位旁储物间出租"));
        assertEquals(1, count("message_listView1"));
    }

    @Test
    public void myHousesSwitchDeleteAndAddOneThroughThePickers() throws Exception {
        at(HousingList.class);
        String s = screen();
        assertTrue(s, s.contains("阳光花园1栋1单元0101室") && s.contains("当前房屋") && s.contains("阳光花园2栋0201室") && s.contains("未通过"));
        // Row 2 is a rejected house; tapping it shows the rejection reason.
        phone.row("message_listView1", 2, false);
        assertTrue(screen().contains("该房屋因“房产证信息不符”已被拒绝"));
        // mPositive closes the reason dialog; a long press on the same row and OK delete unit
        // 4201.
        phone.tap("mPositive").row("message_listView1", 2, true).tap("tv_hint_ok");
        assertNull(phone.record("houses", "UNITID", "4201"));
        // Choosing the area opens the community list, whose first city holds the second community
        // checked next.
        phone.tap("add_housing").tap("tv_area").row("mListView", 0, false);
        assertTrue(screen().contains("锦绣家园"));
        // Row 1 of the community list returns to the form.
        phone.row("recyclerView", 1, false);
        assertEquals("HousingAuthorityDetailsActivity", phone.on());
        // Three picks in turn, for building, unit and room, at rows 0, 0 and 1, give the second
        // room of unit 1 in building 1.
        phone.tap("tv_room").row("mListView", 0, false).row("mListView", 0, false).row("mListView", 1, false);
        s = screen();
        assertTrue(s, s.contains("tv_area TextView \"成都 阳光花园\"") && s.contains("tv_room TextView \"1栋1单元0102室\""));
        phone.tap("rb_tenant").tap("tv_submit");
        assertEquals("HousingList", phone.on());
        JsonObject r = phone.record("houses", "UNITID", "4002");
        // A newly added house is stored pending (P) with the tenant identity the radio button
        // chose.
        assertEquals("P", r.get("STATE").getAsString());
        assertEquals("租客", r.get("IDENTITY").getAsString());
        assertTrue(screen().contains("阳光花园1栋1单元0102室") && screen().contains("审核中"));
        // Tapping an approved house makes it current: its unit and name are saved to preferences,
        // a toast confirms it and the list closes.
        phone.row("message_listView1", 1, false);
        leaves("HousingList");
        assertEquals("4101", PrefrenceUtils.getStringUser("UNITID", Phone.app()));
        assertEquals("阳光花园2栋0201室", PrefrenceUtils.getStringUser("HOUSING", Phone.app()));
        assertTrue(phone.toasts().contains("切换成功"));
        assertFalse(phone.on().equals("HousingList"));
    }

    @Test
    public void theOneScreenPickerMovesFromCityOnAndHandsTheHouseToTheForm() throws Exception {
        // This picker shows city, community, building and room lists on one screen, each filled by
        // the pick before it.
        at(HousingAuthorityDetailsActivity.class).tap("tv_search").row("my_set_adresschoose_listview_1", 0, false);
        assertTrue(screen().contains("阳光花园"));
        phone.row("my_set_adresschoose_listview_2", 0, false).row("my_set_adresschoose_listview_3", 1, false)
                .row("my_set_adresschoose_listview_4", 0, false);
        assertEquals("HousingAuthorityDetailsActivity", phone.on());
        assertTrue(screen().contains("tv_room TextView \"2栋0201室\""));
        phone.tap("tv_submit");
        assertFalse(phone.on().startsWith("HousingAuthority")); // both forms and the picker closed
        List<JsonObject> houses = phone.server.store.records("houses");
        // The house just added is the newest record, at the end of the list.
        JsonObject added = houses.get(houses.size() - 1);
        assertEquals("0201", added.get("UNITNO").getAsString());
        assertEquals("2002", added.get("BLOCKID").getAsString());
    }

    @Test
    public void incompleteFormsAreRefusedAndNothingIsStored() throws Exception {
        // Tapping the room before a community is chosen gives the first toast; submitting without
        // a room gives the second.
        at(HousingAuthorityDetailsActivity.class).tap("tv_room").tap("tv_submit");
        assertEquals(Arrays.asList("请先选择小区", "请选择房屋"), toasts());
        phone.open(MaintainList.class.getName()).tap("add_maintain").tap("lv_sumbut");
        phone.open(HouseLeaseList.class.getName()).tap("mOperator").tap("add_newhouse").type("et_biaoti", "出租").tap("tv_sumbut");
        phone.tap("ck_price").tap("tv_sumbut");
        List<String> t = toasts();
        // The last three toasts come from an empty repair, a lease with only a title, and the same
        // lease with the price box ticked but still incomplete.
        assertEquals(Arrays.asList("内容不能为空", "请输入完整信息", "请输入完整信息"), t.subList(t.size() - 3, t.size()));
        for (String c : new String[]{"houses", "repairs", "houseLeases"}) {
            // Each collection must equal that of a newly loaded server, so no refused form wrote
            // anything.
            assertEquals(c, Server.fromSettings().store.records(c), phone.server.store.records(c));
        }
    }

    @Test
    public void deliveryAddressesEditAndSetTheDefault() throws Exception {
        fromDrawer("rl_address");
        assertTrue(screen().contains("天府大道100号"));
        // Opens the second address for editing; its fields are filled from the stored record.
        phone.row("mListView", 1, false);
        assertTrue(screen().contains("et_details_address EditText \"天府大道100号\""));
        phone.type("et_consignee", "张小明").tap("tv_save");
        // The edit changes the name and keeps the other fields, such as the province.
        JsonObject r = phone.record("addresses", "RID", "2");
        assertEquals("张小明", r.get("NAME").getAsString());
        assertEquals("四川省", r.get("PROVINCE").getAsString());
        // The edit posts to one host and the default toggle below posts to another; both are
        // asserted.
        assertTrue(phone.server.log().contains("POST https://service.example/appOto/updateRecevieAdrr.do"));
        assertEquals("AddressManageActivity", phone.on());
        ((ListView) phone.view("mListView")).getChildAt(1).findViewById(R.id.isdefault).performClick();
        phone.settle();
        assertEquals("T", phone.record("addresses", "RID", "2").get("ISDEFAULT").getAsString());
        assertTrue(phone.toasts().contains("修改成功"));
        assertTrue(phone.server.log().contains("POST https://app.example/appOto/updateRecevieAdrr.do"));
    }

    @Test
    public void neighbourhoodFeedTopicLikeCommentReplyImagesPosterAndPost() throws Exception {
        at(NeighborhoodActivity.class);
        String s = screen();
        assertTrue(s, s.contains("#宠物圈#谁家的猫跑丢了？") && s.contains("周末小区亲子运动会报名啦") && s.contains("# 麻友圈"));
        // The pet topic filter hides posts without that topic.
        phone.tap("tv_cw");
        assertFalse(screen().contains("周末小区亲子运动会报名啦"));
        phone.tap("ckAgree");
        // Liking adds the signed-in user's short name after the earlier liker.
        assertTrue(screen().contains("邻居小李、用户_138000"));
        phone.tap("ivComment").type("etComment", "我也看到了").tap("btnSendComment");
        // A new comment is appended to the post's detail array at index 1.
        assertEquals("我也看到了", phone.record("posts", "id", "1").getAsJsonArray("detail").get(1).getAsJsonObject().get("CONTENTINFO").getAsString());
        phone.row("lvComments", 0, false).type("etComment", "在哪栋？").tap("btnSendComment");
        // Tapping a comment first makes the next comment a reply, which stores the commenter's
        // user id 3 as TOREPLYUSERID at index 2.
        assertEquals("3", phone.record("posts", "id", "1").getAsJsonArray("detail").get(2).getAsJsonObject().get("TOREPLYUSERID").getAsString());
        phone.row("gridview_neighbor", 1, false);
        assertEquals("ImagePagerActivity", phone.on());
        // Tapping a poster's name opens that user's profile.
        phone.back().tap("tvName");
        assertTrue(screen().contains("tv_name TextView \"邻居小王\""));
        phone.back().tap("add_neighborhood").type("et_content", "出闲置婴儿车");
        assertTrue(screen().contains("name CheckBox \"置换圈\""));
        // Unticks nothing: it ticks two topics, and both are sent.
        phone.tap("置换圈").tap("购物圈");
        String photo = phone.pickPhoto("iv_add");
        phone.tap("add_neighborhood");
        leaves("AddNeighborhoodActivity");
        assertEquals("NeighborhoodActivity", phone.on());
        JsonObject r = phone.record("posts", "CONTENTINFO", "出闲置婴儿车");
        // Both topic ids are stored comma-separated, and the feed shows both tags before the text.
        assertEquals("3,7", r.get("TOPICID").getAsString());
        assertEquals(photo, r.get("file").getAsString());
        assertTrue(screen(), screen().contains("#购物圈##置换圈#出闲置婴儿车"));
        // The new post appears under each of its two topic filters but not under another.
        assertTrue(phone.tap("tv_gw").screen().contains("出闲置婴儿车") && phone.tap("tv_zh").screen().contains("出闲置婴儿车"));
        assertFalse(phone.tap("tv_cw").screen().contains("出闲置婴儿车"));
    }

    @Test
    public void noticesListsAndDetails() throws Exception {
        at(NoticeList.class);
        assertTrue(screen().contains("停水通知") && screen().contains("电梯年检"));
        phone.row("mListView", 0, false);
        assertTrue(screen().contains("6月10日9:00-17:00小区停水检修，请提前储水。"));
        phone.open(NewNoticesActivity.class.getName());
        assertTrue(screen().contains("端午节活动通知") && screen().contains("社区居委会"));
        phone.row("mRecycler", 0, false);
        // A community notice opens the party event screen, which is only checked as started.
        assertTrue(phone.started().contains("com.norvalin.activity.community.partyserve.PartyEventNextActivity"));
    }

    @Test
    public void messageCentreTypesWithUnreadMarksAndTheirMessages() throws Exception {
        at(MessageCenterActivity.class);
        String s = screen();
        assertTrue(s, s.contains("[0]  image ImageView  name TextView \"物业通知\"  summary TextView \"您有一笔账单待缴\"") && s.contains("unread TextView \"未读\""));
        // Only one type carries the unread mark.
        assertEquals(s.indexOf("未读"), s.lastIndexOf("未读"));
        phone.row("mRecycler", 0, false);
        assertTrue(screen().contains("mTitle TextView \"物业通知\"") && screen().contains("您有一笔账单待缴，金额215.5元"));
    }

    @Test
    public void goodsReleasePassesListDetailWithItsLogAndApply() throws Exception {
        at(ReleasePassActivity.class);
        assertTrue(screen().contains("沙发一套") && screen().contains("已放行"));
        phone.row("mListview", 0, false);
        String s = screen();
        assertTrue(s, s.contains("搬家") && s.contains("申请放行") && s.contains("发起申请") && s.contains("同意放行"));
        // Submitting an empty application first asks for a release time.
        phone.back().tap("mOperator").tap("mSure");
        assertTrue(screen().contains("请选择放行时间"));
        phone.tap("mTime").tap("确定").type("mReason", "装修").type("mContent", "旧柜子两个");
        phone.pickPhoto("iv_add");
        phone.tap("mSure");
        assertEquals("ReleasePassActivity", phone.on());
        JsonObject r = phone.record("passCards", "content", "旧柜子两个");
        assertEquals("4001", r.get("houseId").getAsString());
        ((SmartRefreshLayout) phone.view("refreshLayout")).autoRefresh();
        phone.settle();
        assertEquals(2, count("mListview"));
        // The new row shows the current house's name as its address.
        assertTrue(phone.rowShowing("旧柜子两个").contains("address TextView \"阳光花园1栋1单元0101室\""));
    }
}
