/*
 * Shows a person's page from two extras: the name is put in the title and name views, and the
 * photo is loaded into the head image. A back button closes the page.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvalin.util.StatusBarUtils;

/** A neighbourhood poster's page: the head picture ("photo", a file on the image server or a full https address)
 *  and the name ("USERNAME"). */
public class SpaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        String name = getIntent().getStringExtra("USERNAME");
        String photo = getIntent().getStringExtra("photo");
        ((TextView) findViewById(R.id.mTitle)).setText(name + "的主页");
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        // A photo value that starts with "https" is loaded as given, and any other value is
        // appended to the image server base, for example "a.jpg" becomes the base plus "a.jpg". If
        // the load fails, default_driver is shown.
        Glide.with(this).load(photo != null && photo.startsWith("https") ? photo : "http://api.example/images/" + photo)
                .error(R.drawable.default_driver).into((ImageView) findViewById(R.id.iv_head));
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
