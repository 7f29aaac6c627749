/*
 * Shows the points value stored under PTNADDUP in the user's preferences, read once when the
 * screen opens; the back button finishes it.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

/** 我的积分 (from MemberInfoActivity): the points the account has earned (PTNADDUP, raised on each door opening). */
public class PtnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptn);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("我的积分");
        // isEmpty is called on this result, so getStringUser_ must not return null here; an empty
        // value is shown as "0".
        String ptn = PrefrenceUtils.getStringUser_("PTNADDUP", this);
        ((TextView) findViewById(R.id.tv_ptn)).setText(ptn.isEmpty() ? "0" : ptn);
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
