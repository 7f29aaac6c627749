/*
 * Collects a new life-guide entry (name, address, phone, description and up to nine photos) and
 * posts it to the server with the coordinates the screen was opened with. The caller supplies
 * longitude, latitude and a prefilled address through the intent. Photos are picked through
 * ImageSelector, and their paths come back in onActivityResult. On submit, each photo is
 * compressed and Base64-encoded, the four text fields are checked, and the screen closes only when
 * the server reports success.
 */
package com.norvalin.activity.community.lifeguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LssueLifeguideActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle;
    TextView mSure;
    /**
     * Paths of the chosen images; given to the selector as its preselection and replaced by each
     * result.
     */
    private ArrayList<String> path = new ArrayList<>();
    EditText ed1;
    EditText ed2;
    EditText ed3;
    EditText ed4;
    String base64;
    private Uri uri;
    /**
     * GCJ-02 coordinates from the intent; 0 if an extra is missing.
     */
    private float longitude;
    private float latitude;
    private String address;
    Bitmap bitmap;
    private ImageConfig imageConfig;
    /**
     * Base64 strings of the images, rebuilt on every submit.
     */
    private List<String> list1 = new ArrayList<>();
    private ImageView ivAdd;
    private LinearLayout llContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lssue_lifeguide);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView(){
        longitude = getIntent().getFloatExtra("longitude",0);
        latitude = getIntent().getFloatExtra("latitude",0);
        address = getIntent().getStringExtra("address");

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mSure = (TextView) findViewById(R.id.mSure);
        mTitle.setText("发布生活指南");
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
        ed1 = (EditText) findViewById(R.id.ed1);
        ed2 = (EditText) findViewById(R.id.ed2);
        ed3 = (EditText) findViewById(R.id.ed3);
        ed4 = (EditText) findViewById(R.id.ed4);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        // Prefills the address from the map screen; the user can still edit it.
        ed2.setText(address);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                // Allows up to nine images, previewed three per row in llContainer; request code 1
                // must match the check in onActivityResult.
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        //设置Title颜色
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 设置多选  、
                        .mutiSelect()
                        .mutiSelectMaxSize(9)
                        //设置 预览的RecyclerView container
                        .setContainer(llContainer, 3, true)
                        // 已选图片路径
                        .pathList(path)
                        // 设置 原图文件夹名
                        .filePath("/temp")
                        // 显示相机拍照
                        .showCamera()
                        //设置请求码
                        .requestCode(1)
                        //完成图片选择配置
                        .build();
                ImageSelector.open(LssueLifeguideActivity.this,imageConfig);
                break;
            case R.id.mBack:
                this.finish();
                break;
            case R.id.mSure:
                addLifeInfo();
                break;
            default:
                break;
        }
    }

    void addLifeInfo(){
        String name = ed1.getText().toString();
        String address = ed2.getText().toString();
        String telephone = ed3.getText().toString();
        String describe = ed4.getText().toString();
        Log.e("tag","size=="+path.size());
        // Cleared first so that a repeated submit does not send the images twice.
        list1.clear();
        // Images are encoded before the text fields are checked. With no images, list1 stays empty
        // and an empty list is sent as "image".
        if (path.size() != 0) {
            for (int i = 0; i < path.size(); i++) {
                uri = ImageUtils.getSaveUriAll(this, new File(path.get(i)));
                try {
                    // Compresses each file (factor 2) before encoding. Running out of memory on
                    // any image aborts the whole submit without sending a request.
                    bitmap = ImageUtils.compressImage(path.get(i), 2);
                } catch (OutOfMemoryError e) {
                    Log.e("TAG", "OutOfMemoryError");
                    showToast("图片过大，请重新选择");
                    return;
                }
                base64 = ImageUtils.bitmapToBase64(bitmap);
                Log.e("tag",base64.getBytes().length/1024 + "M");
                bitmap = null; //释放资源
                list1.add(base64);
            }
        } else {
            base64 = null;
        }

        // Fields are checked in form order; the first empty one shows its prompt and stops the
        // submit.
        if (StringUtils.isEmpty(name)) {
            showToast("请输入名称");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            showToast("请输入地址");
            return;
        }
        if (StringUtils.isEmpty(telephone)) {
            showToast("请输入联系电话");
            return;
        }

        if (StringUtils.isEmpty(describe)) {
            showToast("请输入描述信息");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("address", address);
        map.put("telephone", telephone);
        map.put("description", describe);
        // Concatenation sends the coordinates as strings; for example, 116.4f becomes "116.4".
        map.put("longitude", longitude + "");
        map.put("latitude", latitude + "");
        // The community and user ids come from stored preferences, not from this form.
        map.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext()));
        map.put("userId",PrefrenceUtils.getStringUser("userId",getApplicationContext()));
        map.put("image",list1);
        // Paired with dismissLoading in the callback, which runs for every response.
        showLoading();
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://app.example/api/life/addLifeInfo", map, new HttpCallBack() {
            @Override
            public void update(final Object object) {
                BaseEntity entity = (BaseEntity) object;
                dismissLoading();
                showToast(entity.getMessage());
                // The screen closes only on success; otherwise the form stays filled so the user
                // can retry.
                if (entity.isSuccess()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or a different request code leaves the current paths unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            llContainer.setVisibility(View.VISIBLE);
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // Replaced rather than appended, because the selector receives the current paths as
            // its preselection and returns the full selection.
            path.clear();
            path.addAll(pathList);
        }
    }

}
