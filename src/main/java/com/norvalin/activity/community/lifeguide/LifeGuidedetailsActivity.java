/*
 * Shows one life-guide entry from the values its intent carries. Five texts go straight into their
 * views, and each image URL in the list extra gets its own image view loaded by Glide; nothing is
 * fetched from a server.
 */
package com.norvalin.activity.community.lifeguide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

import java.util.List;

/**
 * 生活指南详情：名称、地址、电话、描述和图片
 */
public class LifeGuidedetailsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_guidedetails);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Each text is read from an intent extra under its own key, the description under
        // "contnet"; a missing one comes back null and setText shows an empty view.
        findViewById(R.id.mBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.mTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.mName)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.mAddress)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.mPhone)).setText(getIntent().getStringExtra("phone"));
        ((TextView) findViewById(R.id.mContent)).setText(getIntent().getStringExtra("contnet"));
        LinearLayout images = (LinearLayout) findViewById(R.id.llContainer);
        // Must be put in the intent as a serializable List of Strings; null leaves the image area
        // empty.
        List<String> image = (List<String>) getIntent().getSerializableExtra("image");
        if (image != null) {
            for (String url : image) {
                ImageView iv = new ImageView(this);
                // Lets the view's height follow the loaded image's aspect ratio.
                iv.setAdjustViewBounds(true);
                images.addView(iv);
                // Shows the placeholder until the URL loads; the views are added in list order, so
                // the images appear in that order.
                Glide.with(this).load(url).placeholder(R.mipmap.tingcheweia).into(iv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mBack) {
            finish();
        }
    }
}
