/*
 * Lists the current house's bills on two ViewPager pages, unpaid and paid. Each onResume sends two
 * getBill requests, one with "W" and one with "A". The "W" reply refills nlist and sets the count
 * and the rounded total; the "A" reply refills plist. After either reply the pager gets a new
 * GoogleMusicAdapter built from those shared lists. The type field, set by tab taps and swipes,
 * decides which page and tab styling are restored after each rebuild. OnResponse is a second path:
 * it parses RsPayment replies that reach the C2BHttpRequest listener and recomputes the count and
 * total from them.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvalin.entity.BillDataEntity;
import com.norvalin.ijia.adapter.ImageLoadUtils;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.fragment.BillListFragment;
import com.norvalin.ijia.fragment.BillListFragment2;
import com.norvalin.ijia.view.CircleImageView;
import com.norvalin.ijia.vo.RsPayment;
import com.norvalin.model.BillData;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BillList extends BaseActivity implements View.OnClickListener, HttpListener, BillListFragment.GetScrollView, BillListFragment2.GetScrollView2 {
    private ViewPager pager;
    private TextView title;

    /**
     * Titles for the two pages, index 0 for unpaid and 1 for paid; getCount returns this length,
     * so the pager always has two pages.
     */
    private static final String[] CONTENT = new String[]{"未缴账单", "已缴账单"};

    private TextView tv_count, tv_price, tx_wjf, tx_yjf;
    private C2BHttpRequest c2BHttpRequest;
    private Object[] imageLoadObj;
    private RsPayment rsPropertypaymentListResultVO;
    private CircleImageView me_image;
    /**
     * Set to 1 or 2 by tab clicks and page swipes, and read after each adapter rebuild to restore
     * the same page.
     */
    private int type = 1;// 1显示未缴费，2显示已缴费
    /**
     * Replaced in place by each getBill reply, "W" into nlist and "A" into plist, and passed to
     * the page fragments.
     */
    private List<BillData> nlist = new ArrayList<>();
    private List<BillData> plist = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_laout);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));//设置状态栏底色
        initView();
        // Passes this activity as the HttpListener, so replies made through this object arrive in
        // OnResponse.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        imageLoadObj = ImageLoadUtils.initImageLoad(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two separate requests, and each reply rebuilds the adapter, so the pager is reset up to
        // twice on every resume.
        getBill("W");
        getBill("A");
    }

    private void initView() {
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tx_wjf = (TextView) findViewById(R.id.tx_wjf);
        tx_yjf = (TextView) findViewById(R.id.tx_yjf);
        title = (TextView) findViewById(R.id.title);
        pager = (ViewPager) findViewById(R.id.pager);
        me_image = (CircleImageView) findViewById(R.id.me_image);
        title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
        findViewById(R.id.regis_back).setOnClickListener(this);
        tx_wjf.setOnClickListener(this);
        tx_yjf.setOnClickListener(this);

        // Keeps type and the tab highlight in step when the user swipes instead of tapping a tab.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        type = 1;
                        wjfmethod();
                        break;
                    case 1:
                        type = 2;
                        yjfmethod();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void getScroll(boolean isVisible) {

    }

    @Override
    public void getScroll2(boolean isVisible) {

    }

    /**
     * Shows page 0 and styles the left tab as active and the right tab as inactive.
     */
    public void wjfmethod() {
        pager.setCurrentItem(0);
        tx_wjf.setTextColor(getResources().getColor(R.color.white));
        tx_wjf.setBackgroundResource(R.drawable.blue_l_background);
        tx_yjf.setTextColor(getResources().getColor(R.color.gray));
        tx_yjf.setBackgroundResource(R.drawable.white_r_background);
    }

    /**
     * The mirror of wjfmethod: shows page 1 and makes the right tab active.
     */
    public void yjfmethod() {
        pager.setCurrentItem(1);
        tx_yjf.setTextColor(getResources().getColor(R.color.white));
        tx_yjf.setBackgroundResource(R.drawable.blue_r_background);

        tx_wjf.setTextColor(getResources().getColor(R.color.gray));
        tx_wjf.setBackgroundResource(R.drawable.white_l_background);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tx_wjf:
                type = 1;
                wjfmethod();
                break;
            case R.id.tx_yjf:
                type = 2;
                yjfmethod();
                break;
        }
    }

    @Override
    public void OnResponse(String response, int reqId) {
        // A null reply or JSON that cannot be parsed is ignored without any message.
        if (response == null) {
            return;
        }
        rsPropertypaymentListResultVO = DataPaser.json2Bean(response, RsPayment.class);
        if (rsPropertypaymentListResultVO == null) {
            return;
        }
        String resultCode = rsPropertypaymentListResultVO.getCode();
        // 101 成功 其余表示失败返回提示
        if ("101".equals(resultCode)) {
            if (rsPropertypaymentListResultVO.getData().size() == 0) {
                ToastUtil.showMessage1(this, "当前没有消息数据！", 1000);
            } else {
                // Only entries with BILLSTATE "N" add to the total, while tv_count counts every
                // entry; for example, an N bill of 100 and a Y bill of 50 show count 2 and
                // "100.0元".
                double price = 0;
                for (RsPayment.Payment p : rsPropertypaymentListResultVO.getData()) {
                    switch (p.getBILLSTATE()) {
                        case "N":
                            price = price + p.getBILLTOTAL();
                            break;
                    }
                }

                FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());

                pager.setAdapter(adapter);


                // Setting a new adapter resets the page, so the page chosen by type is selected
                // again here.
                if (type == 1) {
                    pager.setCurrentItem(0);
                    wjfmethod();
                } else {
                    pager.setCurrentItem(1);
                    yjfmethod();
                }

                tv_count.setText(rsPropertypaymentListResultVO.getData().size() + "");
                tv_price.setText(price + "元");

            }

        } else {
            DisplayToast("沒有账单信息");
        }

    }

    /**
     * Each page's fragment is built from the activity's current nlist or plist.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0://未缴费
                    fragment = BillListFragment.newInstance(nlist, BillList.this);
                    break;
                case 1://已缴费
                    fragment = BillListFragment2.newInstance(plist, BillList.this);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the two titles; toUpperCase leaves Chinese
            // characters unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();

        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }


    /**
     * billType "W" fills the unpaid list and any other value fills the paid list, as the reply
     * callback decides.
     */
    void getBill(String billType) {


        String timestamp = System.currentTimeMillis() + "";// 当前时间戳
        String housesId = PrefrenceUtils.getStringUser("UNITID", this);// 房屋id
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);// 小区id

        // Here the key is derived from housesId and the timestamp, whereas the pay request in
        // BillDetails uses userId.
        String fKey = c2BHttpRequest.getKey(housesId + "", timestamp);
        Map<String, Object> data = new HashMap<>();
        data.put("housesId", housesId);
        data.put("billType", billType);
        data.put("communityId", communityId);

        Map<String, Object> params1 = new HashMap();
        params1.put("timestamp", timestamp);
        params1.put("fKey", fKey);
        params1.put("data", data);
        GreenDaoUtil.insert((App) getApplication(), "http://api.app.example:8089/app/getBill");
        OkHttpUtils.getInstance().postAsynJsom(BillDataEntity.class, "http://api.app.example:8089/app/getBill", params1, new HttpCallBack() {

            @Override
            public void update(Object object) {
                BillDataEntity o = (BillDataEntity) object;
                // An unsuccessful reply leaves the lists, text views and pager unchanged.
                if (o.isSuccess()) {
                    //  查询到的结果

                    if (billType.equals("W")) {
                        // Clearing first means that repeated resumes replace the list instead of
                        // adding duplicate entries.
                        nlist.clear();
                        nlist.addAll(o.getData());
                        float total = 0;
                        for (int i = 0; i < o.getData().size(); i++) {
                            total = total + o.getData().get(i).getBillPrice();
                        }
                        tv_count.setText(o.getData().size() + "");


                        // Rounds to two decimals; for example, 12.345 times 100 is 1234.5, which
                        // rounds to 1235, giving 12.35.
                        float f2 = Math.round(total * 100.0f) / 100.0f;
                        tv_price.setText(f2 + "元");
                    } else {
                        plist.clear();
                        plist.addAll(o.getData());
                    }


                    // Rebuilt after either reply, so each page shows the latest contents of both
                    // lists.
                    FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());

                    pager.setAdapter(adapter);
                    if (type == 1) {
                        pager.setCurrentItem(0);
                        wjfmethod();
                    } else {
                        pager.setCurrentItem(1);
                        yjfmethod();
                    }


                }
            }
        });


    }
}
