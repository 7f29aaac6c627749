/*
 * Displays the stored "MOBILE" value and opens an input dialog when the number row is tapped.
 * initView must run before initData because initData writes into tvCurrentNumber, which initView
 * looks up. The dialog's OK button echoes the entered text in a toast.
 */
package com.norvalin.ijia;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.util.PrefrenceUtils;

public class FixedPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 回退
     */
    private ImageView ivBack;
    /**
     * 当前固话布局
     */
    private LinearLayout currentLayout;
    /**
     * 电话号码
     */
    private TextView tvCurrentNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_phone);
        initView();
        initData();
    }

    private void initData() {
        String NUMBER = PrefrenceUtils.getStringUser("MOBILE", this);
        tvCurrentNumber.setText(NUMBER);
    }

    private void initView() {
        currentLayout = (LinearLayout) findViewById(R.id.current_layout);
        tvCurrentNumber = (TextView) findViewById(R.id.tv_current_number);
        ivBack = (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(this);
        currentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_layout:
                // A new EditText is built on each tap, so every dialog starts empty; it is final
                // because the OK listener reads it later.
                final EditText editText = new EditText(this);
                AlertDialog.Builder inputDialog =
                        new AlertDialog.Builder(this);
                inputDialog.setTitle("修改固话").setView(editText);
                inputDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Empty input shows a fixed message in a long toast; any other
                                // text is shown back in a short toast. CANCEL has no listener and
                                // only closes the dialog.
                                if (editText.getText().toString().equals("")) {
                                    Toast.makeText(FixedPhoneActivity.this, "ssss", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(FixedPhoneActivity.this, editText.getText().toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("CANCEL", null);
                inputDialog.show();
                break;
            case R.id.regis_back:
                finish();
                break;
            default:
                break;
        }
    }
}
