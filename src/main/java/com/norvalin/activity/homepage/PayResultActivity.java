/*
 * Shows the outcome of a payment based on an int "type" extra. When the user leaves through the
 * back or confirm button, it broadcasts an action so other components can react. Type 1 selects
 * the success text, colour and icon, and any other value selects failure.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        // A missing extra gives -1, which falls into the failure branch; for example, type 0 and
        // type -1 both show failure.
        int type = getIntent().getIntExtra("type", -1);
        ImageView mBack = findViewById(R.id.mBack);
        TextView mTitle = findViewById(R.id.mTitle);
        TextView mText = findViewById(R.id.text);
        ImageView mType = findViewById(R.id.type);
        TextView mSure = findViewById(R.id.sure);
        mTitle.setText("支付结果");
        if (type == 1) {
            mText.setText(getResources().getString(R.string.pay_succeed));
            mText.setTextColor(getResources().getColor(R.color.theme_color));
            mType.setImageResource(R.drawable.chenggong);
        } else {
            mText.setText("支付失败！");
            mType.setImageResource(R.drawable.shibai);
            mText.setTextColor(getResources().getColor(R.color.red));
        }
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                // Both the back and confirm buttons send the broadcast before finishing, so
                // receivers are told whichever of the two the user presses.
                sendBroadcase();
                finish();
                break;
            case R.id.sure:
                sendBroadcase();
                finish();
                break;
        }
    }

    /**
     * Sends the action "com.norvalin.payseccess" with no extras. Receivers must register this exact
     * action string.
     */
    void sendBroadcase() {
        Intent intent = new Intent();
        intent.setAction("com.norvalin.payseccess");
        sendBroadcast(intent);
    }
}
