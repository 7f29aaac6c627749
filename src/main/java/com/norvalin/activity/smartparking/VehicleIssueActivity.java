/*
 * Provides a form for publishing a parking space for lease: four text fields, a radio choice
 * mapped to capacity 1 or 2, and an optional single photo. Tapping the add image opens
 * ImageSelector with request code 1, and onActivityResult stores the chosen path in path and
 * previews it. On confirm, updateCarById rotates and shrinks the photo into base64 and checks the
 * four fields in order. It then posts them asynchronously together with the community and user ids
 * from stored preferences. A broadcast receiver is registered in initView and unregistered in
 * onDestroy.
 */
package com.norvalin.activity.smartparking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvalin.cropimage.ImageConfig;
import com.norvalin.cropimage.ImageSelector;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GlideLoader;
import com.norvalin.util.ImageUtils;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.RotateImage;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleIssueActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle;
    TextView mSure;
    EditText ed1, ed2, ed3, ed4;
    RadioGroup mRadioGroup;
    RadioButton mRadioButton1, mRadioButton2;

    private ImageView ivAdd;
    private Uri uri;
    /**
     * Holds the base64 text of the photo from the last updateCarById call, or null when no photo
     * was chosen.
     */
    String s;
    /**
     * Holds 1 or 2 to match the checked radio button and is sent as the capacity field.
     */
    private int capaCity;


    /**
     * This list is shared by the selector config (pathList) and onActivityResult. Only its first
     * entry is ever read.
     */
    private ArrayList<String> path = new ArrayList<String>();
    private ImageConfig imageConfig;

    /**
     * Any broadcast with action com.norvalin.movepicture makes the add-image view visible again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ivAdd.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_issue);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();

    }


    /**
     * 初始化view
     */
    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mSure = (TextView) findViewById(R.id.mSure);
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        mRadioButton1 = (RadioButton) findViewById(R.id.mRadioButton1);
        mRadioButton2 = (RadioButton) findViewById(R.id.mRadioButton2);
        mTitle.setText("车位发布");
        // The button is checked before the listener is attached, so the listener does not fire
        // here. That is why capaCity is also set by hand on the next line.
        mRadioButton1.setChecked(true);
        capaCity=1;
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);


        ed1 = (EditText) findViewById(R.id.ed1);
        ed2 = (EditText) findViewById(R.id.ed2);
        ed3 = (EditText) findViewById(R.id.ed3);
        ed4 = (EditText) findViewById(R.id.ed4);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.mRadioButton1) {
                    capaCity=1;
                }
                if (i == R.id.mRadioButton2) {
                    capaCity=2;
                }
            }
        });
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.movepicture");
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure://发布
                updateCarById();
                break;
            case R.id.iv_add:
                // mutiSelectMaxSize(1) limits the selection to one image. requestCode(1) must
                // match the check in onActivityResult, or the result is ignored.
                imageConfig =
                        new ImageConfig.Builder(
                                new GlideLoader())
                                .steepToolBarColor(getResources().getColor(R.color.theme_color))
                                .titleBgColor(getResources().getColor(R.color.theme_color))
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                .titleTextColor(getResources().getColor(R.color.white))
                                .mutiSelect()
                                .mutiSelectMaxSize(1)
                                .pathList(path)
                                .filePath("/temp")
                                .showCamera()
                                .requestCode(1)
                                .build();
                ImageSelector.open(VehicleIssueActivity.this, imageConfig);
                break;
        }
    }

    void updateCarById() {
        String name = ed1.getText().toString();
        String telephone = ed2.getText().toString();
        String contact = ed3.getText().toString();
        String price = ed4.getText().toString();
        // The image is processed before the field checks. A read failure therefore shows its toast
        // and returns before any field is validated.
        if (path.size()!=0) {
            // Subtracting 360 keeps the same rotation. For example, a reading of 90 gives -270,
            // which postRotate applies as the same turn as 90.
            int degree = RotateImage.readImageDegree(path.get(0)) - 360;
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            uri = ImageUtils.getSaveUriAll(VehicleIssueActivity.this, new File(path.get(0)));
            try {
                Bitmap bitmap = ImageUtils.getThumbnail(VehicleIssueActivity.this, uri, 400);
                // Applies the rotation matrix to the thumbnail. The filter flag set to true
                // smooths the rotated pixels.
                Bitmap newmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                s = ImageUtils.bitmapToBase64(newmap);//把图片转化成base64

            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片读取失败");
                return;
            }
        }else {
            //没有图片
            s=null;
        }

        // The fields are checked in order: address, phone, contact name, rent. Only the first
        // empty one shows its toast, and nothing is sent until all four are filled.
        if (StringUtils.isEmpty(name)) {
            showToast("请输入车位地址");
        } else if (StringUtils.isEmpty(telephone)) {
            showToast("请输入联系号码");
        } else if (StringUtils.isEmpty(contact)) {
            showToast("请输入联系人姓名");
        } else if (StringUtils.isEmpty(price)) {
            showToast("请输入租赁金额");
        }else {
            Map<String, Object> mseParams = new HashMap<>();
            mseParams.put("name", name);
            // The values are concatenated with an empty string so they are sent as strings, and
            // capaCity becomes "1" or "2".
            mseParams.put("priceOfMouth", ""+price);
            mseParams.put("telephone", ""+telephone);
            mseParams.put("capacity", ""+capaCity);
            mseParams.put("contact", ""+contact);
            mseParams.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID",getApplicationContext()));
            mseParams.put("uid", PrefrenceUtils.getStringUser("userId", getApplicationContext()));
            mseParams.put("image",s);
            // Posts the map asynchronously and parses the reply into BaseEntity, which is
            // delivered to update.
            OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://parking.example/api/lease/insertLeaseParkingSpace", mseParams, new HttpCallBack() {
                @Override
                public void update(Object obj) {
                    BaseEntity entity = (BaseEntity) obj;
                    // When isSuccess is false the callback does nothing, so the form stays open.
                    if (entity.isSuccess()) {
                        showToast(entity.getMessage());
                        finish();
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // The selector returns its choices under the key select_result. path is cleared and
            // refilled with them, and the first one is previewed.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            path.clear();

            path.addAll(pathList);
            File file = new File(pathList.get(0));

            // The background is cleared so the placeholder does not show behind the loaded photo.
            ivAdd.setBackground(null);
            Glide.with(VehicleIssueActivity.this)
                    .load(file)
                    .into(ivAdd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
