/*
 * Shows an alarm notice: the intent's "title" extra is shown as the alarming device and its
 * "content" extra as the alarm time. Both the back and cancel icons just close the screen.
 */
package com.norvalin.activity.hmsmart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class NotifiAlarmActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBack, mCancel;
    private TextView mTitle, mName, mTime;
    private String title, content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifi_alarm);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }


    void initView() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mName = (TextView) findViewById(R.id.mName);
        mTime = (TextView) findViewById(R.id.mTime);
        mCancel = (ImageView) findViewById(R.id.mCancel);
        mBack.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mTitle.setText("报警");
        // A missing extra is appended by string concatenation as the text "null".
        mName.setText("报警设备:    " + title);
        mTime.setText("报警时间:    " + content);


    }

    @Override
    public void onClick(View view) {
        // Back and cancel take the same path, so either one only finishes the activity.
        switch (view.getId()) {

            case R.id.mBack:
                finish();
                break;
            case R.id.mCancel:
                finish();
                break;
        }
    }
}
