/*
 * Edits an existing shared parking space, identified by the id passed in the intent, with its
 * current values pre-filled from the intent extras. The user may pick one replacement photo
 * through ImageSelector; the picked file path comes back in onActivityResult and is stored in a
 * list that the selector config also holds. On confirm, the picked photo, if any, is shrunk and
 * base64-encoded, the four text fields are checked in order, and the values are posted together
 * with the stored community and user ids. The screen closes only when the server reports success.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModificationIssueActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llContainer;
    private ImageView ivAdd,ivAdd1;
    ImageView mBack;
    TextView mTitle,mSure;
    EditText ed1,ed2,ed3,ed4;
    /**
     * Holds at most one selected file path; it is shared with the selector config and replaced
     * wholesale when the picker returns.
     */
    private ArrayList<String> path = new ArrayList<>();
    private ImageConfig imageConfig;
    Bitmap bitmap1;
    /**
     * The base64 image sent on submit, or null when no new photo was picked during this visit.
     */
    String s;
    private Uri uri;
    String name;
    String telephone;
    String contact;
    String img;
    /**
     * The record id sent back to identify the space; 0 when the intent has none.
     */
    int id1;
    /**
     * Defaults to 0 when absent, so the price field then shows "0" rather than being empty.
     */
    int priceOfMouth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_issue);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }
    void initView(){
        name = getIntent().getStringExtra("name");
        contact = getIntent().getStringExtra("contact");
        telephone = getIntent().getStringExtra("telephone");
        img = getIntent().getStringExtra("img");
        id1 = getIntent().getIntExtra("id",0);
        priceOfMouth = getIntent().getIntExtra("priceOfMouth",0);
        mBack=(ImageView)findViewById(R.id.mBack);
        mTitle=(TextView)findViewById(R.id.mTitle);
        mSure=(TextView)findViewById(R.id.mSure);
        mTitle.setText("修改车位信息");
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd1 = (ImageView) findViewById(R.id.iv_add1);
        ivAdd.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
        ed1=(EditText)findViewById(R.id.ed1);
        ed2=(EditText)findViewById(R.id.ed2);
        ed3=(EditText)findViewById(R.id.ed3);
        ed4=(EditText)findViewById(R.id.ed4);
        ed1.setText(name);
        ed2.setText(telephone);
        ed3.setText(contact);
        ed4.setText(""+priceOfMouth);

        // The existing photo is shown only when a non-empty URL was passed; picking a new photo
        // hides it again.
        if(!TextUtils.isEmpty(img)){
            Glide.with(ModificationIssueActivity.this).load(img).into(ivAdd1);
            ivAdd1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        .titleBgColor(this.getResources().getColor(R.color.theme_color))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .mutiSelectMaxSize(1)
                        .setContainer(llContainer,3,true)
                        .pathList(path)
                        .filePath("/temp")
                        .showCamera()
                        .requestCode(1)
                        .build();
                ImageSelector.open(ModificationIssueActivity.this, imageConfig);
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                updateSharedParkingSpace();
                break;
        }

    }

    void updateSharedParkingSpace(){
         // These locals shadow the fields of the same names, so the fields keep the original
         // intent values while the request uses what is typed now.
         String name = ed1.getText().toString();
         String telephone = ed2.getText().toString();
         String contact = ed3.getText().toString();
         String price = ed4.getText().toString();

        // The photo is processed before the text checks, so a failed image aborts the submit with
        // a toast even if the fields are valid.
        if(path.size()!=0){
                uri = ImageUtils.getSaveUriAll(ModificationIssueActivity.this,new File(path.get(0)));
                try {
                    // The picked file is loaded as a thumbnail with 400 passed as the size, then
                    // reduced with a 300 by 300 limit before encoding, keeping the upload small.
                    bitmap1 = ImageUtils.getThumbnail(ModificationIssueActivity.this,uri,400);
                    Bitmap bitmap11 = ImageUtils.reduce(bitmap1,300,300,true);
                    s = ImageUtils.bitmapToBase64(bitmap11);//图片转为base64
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("图片处理失败");
                    return;
                }
            }else {
                s=null;
            }

        // Checks run in form order (address, phone, contact name, price), and only the first empty
        // field is reported before returning.
        if(StringUtils.isEmpty(name)){
            showToast("请输入车位地址");
            return;
        }else if(StringUtils.isEmpty(telephone)){
            showToast("请输入联系号码");
            return;
        }else if(StringUtils.isEmpty(contact)){
            showToast("请输入联系人姓名");
            return;
        }else if(StringUtils.isEmpty(price)){
            showToast("请输入车位金额");
            return;
        }
        Map<String, Object> params=new HashMap<>();
        params.put("name",name);
        params.put("id",id1);
        // The price is sent as the text typed, not as a number.
        params.put("priceOfMouth","" + price);
        params.put("telephone","" + telephone);
        params.put("contact","" + contact);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID",getApplicationContext()));
        params.put("uid",PrefrenceUtils.getStringUser("userId",getApplicationContext()));
        params.put("image",s);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://203.0.113.10:1121/api/updateSharedParkingSpace", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity=(BaseEntity)object;
                // Only a successful reply shows a message and closes the screen; otherwise the
                // callback does nothing and the form stays open.
                if(entity.isSuccess()){
                    showToast(entity.getMessage());
                    finish();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the old photo, container and path untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ivAdd1.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // The earlier choice is cleared first, so only the newest selection is uploaded.
            path.clear();
            path.addAll(pathList);

        }

    }

}
