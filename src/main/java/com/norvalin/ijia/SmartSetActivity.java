/*
 * Offers three settings entries plus a back button. Each click opens its own screen, and back
 * closes this one.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;

import com.norvalin.util.StatusBarUtils;

/** The home settings, opened once the home management password is checked: scenes, the home page's scenes, the landline number. */
public class SmartSetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_smart_set);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.changjing).setOnClickListener(this);
        findViewById(R.id.home_scene).setOnClickListener(this);
        findViewById(R.id.fixed_phone).setOnClickListener(this);
    }

    /**
     * Each registered view maps to exactly one action. regis_back finishes this screen, and the
     * other three open the scene list, the home-page scene settings or the landline screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changjing:
                openActivity(SmartHomeChangjingActivity.class);
                break;
            case R.id.home_scene:
                openActivity(SmartHomeChangjingSetActivity.class);
                break;
            case R.id.fixed_phone:
                openActivity(FixedPhoneActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
        }
    }
}
