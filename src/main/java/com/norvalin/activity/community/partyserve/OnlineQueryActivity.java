/*
 * A menu of four external query pages. Each row, mLL1 to mLL4, opens InformationActivity with a
 * page address and a screen title taken from two parallel arrays, and the back button closes the
 * screen. To add a row, add an entry to both arrays at the same index and a matching case in
 * onClick.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.activity.homepage.InformationActivity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class OnlineQueryActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout mLL1;
    LinearLayout mLL2;
    LinearLayout mLL3;
    LinearLayout mLL4;
    /**
     * Parallel to title: index i serves row mLL(i+1), so mLL1 uses index 0 and mLL4 uses index 3.
     */
    String[] url = {"https://es.cdhrss.chengdu.gov.cn:4430/cdwsjb/login.jsp",
            "https://wt.cdzfgjj.chengdu.gov.cn:9802/cdnt/login.jsp#per",
            "http://sichuan.chinatax.gov.cn/nsfw/wycx/",
            "https://www.icauto.com.cn/weizhang/510100/"};
    /**
     * Must keep the same length and order as url, because onClick reads both arrays with the same
     * index.
     */
    String[] title = {"社保查询", "公积金查询", "个人纳税查询", "违章查询"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_query);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();

    }

    void initView() {
        ImageView mBack = findViewById(R.id.mBack);
        TextView mTitle = findViewById(R.id.mTitle);
        mLL1 = findViewById(R.id.mLL1);
        mLL2 = findViewById(R.id.mLL2);
        mLL3 = findViewById(R.id.mLL3);
        mLL4 = findViewById(R.id.mLL4);
        mTitle.setText("在线查询");
        // Every clickable view sends its click to this activity's onClick, which tells them apart
        // by view ID.
        mBack.setOnClickListener(this);
        mLL1.setOnClickListener(this);
        mLL2.setOnClickListener(this);
        mLL3.setOnClickListener(this);
        mLL4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            // Each case builds its Intent inside its own braces so the name intent can be reused.
            // For example, mLL3 sends url[2] and title[2] under the extras "url" and "title".
            case R.id.mLL1: {
                Intent intent = new Intent(this, InformationActivity.class);
                intent.putExtra("url", url[0]);
                intent.putExtra("title", title[0]);
                startActivity(intent);
            }
            break;
            case R.id.mLL2: {
                Intent intent = new Intent(this, InformationActivity.class);
                intent.putExtra("url", url[1]);
                intent.putExtra("title", title[1]);
                startActivity(intent);
            }
            break;
            case R.id.mLL3: {
                Intent intent = new Intent(this, InformationActivity.class);
                intent.putExtra("url", url[2]);
                intent.putExtra("title", title[2]);
                startActivity(intent);
            }
            break;
            case R.id.mLL4: {
                Intent intent = new Intent(this, InformationActivity.class);
                intent.putExtra("url", url[3]);
                intent.putExtra("title", title[3]);
                startActivity(intent);
            }
            break;
        }
    }
}
