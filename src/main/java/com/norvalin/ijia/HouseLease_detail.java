/*
 * Shows one lease listing passed in through the launching Intent under the "msg" extra, filling
 * text views and an image banner from it. onCreate binds the views in initView before initData
 * writes to them, since initData uses every view field without a null check. A missing contact
 * name or phone falls back to values stored for the current user in preferences. The call button
 * confirms the shown number in a dialog before dialing, and tapping a banner image opens a pager
 * over the same image list.
 */
package com.norvalin.ijia;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.vo.HouseLease;
import com.norvalin.util.GlideImageLoader;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HouseLease_detail extends BaseActivity implements View.OnClickListener, OnBannerListener {

    private Banner banner;
    private HouseLease msg;
    private TextView tvContent, tvData, tvModel, tvArea, mTitle, tvPrice, tvName, tvPhone, tvAddress;
    private ImageView ivBack;
    private Button btnCallPhone;
    /**
     * Filled by initData in the order the listing gives them; OnBannerClick hands this same list
     * to the pager, so list indexes match banner positions.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_lease_detail);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Callers must put a HouseLease under the "msg" key, because initData reads its fields
        // directly.
        msg = (HouseLease) getIntent().getSerializableExtra("msg");
        initView();
        initData();

    }

    private void initData() {
        // Both preference values are read every time, but each is shown only when the listing's
        // own field is null or empty.
        String REALNAME = PrefrenceUtils.getStringUser("REALNAME", this);
        String MOBILE = PrefrenceUtils.getStringUser("MOBILE", this);
        if (msg.getREALNAME() != null && !msg.getREALNAME().equals("")) {
            // The colon is appended in both branches, so the name label always ends with ":".
            tvName.setText(msg.getREALNAME() + ":");
        } else {
            tvName.setText(REALNAME + ":");
        }
        if (msg.getMOBILE() != null && !msg.getMOBILE().equals("")) {
            tvPhone.setText(msg.getMOBILE());
        } else {
            tvPhone.setText(MOBILE);
        }
        tvContent.setText(msg.getCONTENT());
        tvData.setText(msg.getCREDATE());
        tvModel.setText(msg.getROOM());
        mTitle.setText(msg.getTITLE());
        tvArea.setText(msg.getUNITAREA() + "㎡");
        // A PRICE of exactly zero shows the negotiable-price text instead of a number; any other
        // value, negative included, prints as the value followed by the per-month unit.
        if (msg.getPRICE() != 0) {
            tvPrice.setText(msg.getPRICE() + "元/月");
        } else {
            tvPrice.setText("面议");
        }
        // Community and block names are joined with no separator between them.
        tvAddress.setText(msg.getCOMMUNITYNAME() + msg.getBLOCKNAME());

        // An empty IMAGES string skips the banner setup entirely, so the banner is never started
        // and images stays empty.
        if (!msg.getIMAGES().equals("")) {
            // split drops trailing empty pieces, so "a.jpg,b.jpg," still yields two entries, each
            // prefixed with the image server base.
            String[] imagess = msg.getIMAGES().split(",");
            for (int i = 0; i < imagess.length; i++) {
                // Entries without an https prefix are file names on the image server
                if (imagess[i].startsWith("https")) {
                    images.add(imagess[i]);
                } else {
                    images.add("http://img.example/images/" + imagess[i]);
                }
            }
            // The banner advances every 3000 ms, shows a round indicator, uses the default
            // transition, and reports taps to this activity.
            banner.setImageLoader(new GlideImageLoader()).
                    setDelayTime(3000).
                    setOnBannerListener(this).
                    setImages(images).
                    setBannerStyle(BannerConfig.CIRCLE_INDICATOR).
                    setBannerAnimation(Transformer.Default).
                    start();
        }


    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(this);
        banner = (Banner) this.findViewById(R.id.banner);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvModel = (TextView) findViewById(R.id.tv_model);
        tvArea = (TextView) findViewById(R.id.tv_area);
        mTitle = (TextView) findViewById(R.id.mTitle);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnCallPhone = (Button) findViewById(R.id.btn_call_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        // The call button has its own listener instead of going through the activity's onClick
        // switch.
        btnCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("拨打电话");
        // The number is read back from tvPhone when the dialog opens, so it is whatever initData
        // displayed.
        builder.setMessage("确认拨打: " + tvPhone.getText().toString());
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dials whatever number is shown, including the fallback. Without the
                        // CALL_PHONE permission it asks for it instead; the call is confirmed again.
                        if (ContextCompat.checkSelfPermission(HouseLease_detail.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HouseLease_detail.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvPhone.getText().toString()));
                        startActivity(intent);
                    }

                });
        // The cancel button does nothing beyond the dialog's default dismissal.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog ad = builder.create();
        ad.show();

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and any other id falls through
        // with no effect.
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes images, the same list the banner was built from.
        ImagePagerActivity.startImagePagerActivity(this, images, position);
    }
}
