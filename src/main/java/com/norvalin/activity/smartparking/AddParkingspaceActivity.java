/*
 * Lets the user register a parking space by entering its number, choosing a capacity of 1 or 2 and
 * attaching one proof image, then posting these to the server. Tapping the add image opens
 * ImageSelector with request code 1. onActivityResult stores the chosen path in path and shows the
 * image. The confirm button later reads path to rotate, shrink and Base64-encode the image. The
 * user, house and parking-lot ids come from PrefrenceUtils. A broadcast receiver is registered in
 * initView and unregistered in onDestroy, and it makes the add image visible when a matching
 * broadcast arrives.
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
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GlideLoader;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.ImageUtils;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.RotateImage;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddParkingspaceActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;

    TextView mTitle;

    EditText mName;

    TextView mSure;

    RadioGroup radioGroup;

    RadioButton mRadioButton1;

    RadioButton mRadioButton2;

    private ImageView ivAdd;
    private ImageConfig imageConfig;
    /**
     * Paths picked in the image selector. onActivityResult fills it, the selector gets it back as
     * the already-selected list, and addParkingSpacenew reads only its first entry.
     */
    private ArrayList<String> path=new ArrayList<>();
    /**
     * Initial checked state of the first radio button, which keeps the UI in step with number
     * starting at 1.
     */
    private boolean type=true;
    private Uri uri;
    /**
     * Capacity sent to the server. It starts at 1 and the radio group switches it between 1 and 2.
     */
    private int number;
    /**
     * Base64 text of the rotated thumbnail. It is set to null whenever there is no image or
     * decoding fails.
     */
    String imageBase64;

    Date mEffectiveDate=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parkingspace2);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView(){
        // Set before the first radio button is checked below, so a submit without touching the
        // group still sends capacity 1.
        number=1;
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mName = (EditText) findViewById(R.id.mName);
        mSure= (TextView) findViewById(R.id.mSure);
        radioGroup= (RadioGroup) findViewById(R.id.mRadioGroup);
        mRadioButton1= (RadioButton) findViewById(R.id.mRadioButton1);
        mRadioButton2= (RadioButton) findViewById(R.id.mRadioButton2);

        mTitle.setText("添加车位");
        mBack.setOnClickListener(this);
        ivAdd= (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        mSure.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the receiver is live for the whole
        // visible life of the screen.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.norvalin.movepicture");
        registerReceiver(receiver,intentFilter);

        mRadioButton1.setChecked(type);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id. An id other than the two buttons leaves
                // number unchanged.
                switch (group.getCheckedRadioButtonId()) {

                    case R.id.mRadioButton1:
                        number=1;
                        break;
                    case R.id.mRadioButton2:
                        number=2;
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                // The selector allows at most one image, and its request code 1 must match the
                // check in onActivityResult, or the result is ignored.
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        // 修改状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        // 提交按钮字体的颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        // 多选图片的最大数量
                        .mutiSelectMaxSize(1)
                        // 已选择的图片路径
                        .pathList(path)
                        // 拍照后存放的图片路径
                        .filePath("/temp")
                        // 显示相机
                        .showCamera()
                        // 请求码
                        .requestCode(1)
                        .build();

                ImageSelector.open(this, imageConfig);   // 开启图片选择器
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                addParkingSpacenew();
                break;
            default:
                break;
        }
    }

    // 上传车位
    void addParkingSpacenew(){
        String alias=mName.getText().toString();
        // The name is checked first, so with both inputs missing the user only sees the name
        // prompt.
        if(StringUtils.isEmpty(alias)){
            showToast("请输入车位编号！");
        }else {
           if (path.size()==0){
               imageBase64=null;
               showToast("请上传车位购买凭证图片");
           }else {
               // Subtracting 360 gives an equivalent turn. A stored 90 becomes -270, which rotates
               // to the same orientation as +90, and 0 becomes -360, a full turn that leaves the
               // image as it is.
               int photo=RotateImage.readImageDegree(path.get(0))-360;
               Matrix matrix = new Matrix();
               matrix.postRotate(photo);
               // The file is turned into a Uri because getThumbnail reads through the Uri rather
               // than the path.
               uri = ImageUtils.getSaveUriAll(this, new File(path.get(0)));
               // If decoding throws, the error is shown and nothing is posted.
               try {
                   Bitmap tagBitmap1 = ImageUtils.getThumbnail(this, uri, 400);
                   // Redraws the whole thumbnail through the rotation matrix with filtering on.
                   // The rotated copy replaces tagBitmap1 before encoding.
                   tagBitmap1 = Bitmap.createBitmap(tagBitmap1, 0, 0, tagBitmap1
                           .getWidth(), tagBitmap1.getHeight(), matrix, true);
                   imageBase64=ImageUtils.bitmapToBase64(tagBitmap1);
               } catch (IOException e) {
                   e.printStackTrace();
                   imageBase64=null;
                   showToast("图片读取失败，请重新选择");
                   return;
               }

               // The three ids come from stored user preferences. The name, capacity and image
               // come from this screen.
               Map<String,Object> params=new HashMap<>();
               params.put("userId", PrefrenceUtils.getStringUser("userId",this));
               params.put("houseId",PrefrenceUtils.getStringUser("UNITID",this));
               params.put("parkingLotId",PrefrenceUtils.getStringUser("parkingID",this));
               params.put("name",alias);
               params.put("capacity",number);
               params.put("evidenceImage",imageBase64);
               // The loading dialog shown here is dismissed first thing in the callback.
               showWBLoading("上传中...");
               // GreenDaoUtil.insert receives the same endpoint URL just before the request is
               // posted.
               GreenDaoUtil.insert((App) getApplication(),"https://service.example/api/user/parkingSpace/addParkingSpace");
               OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,"https://service.example/api/user/parkingSpace/addParkingSpace", params, new HttpCallBack() {
                   @Override
                   public void update(Object object) {
                       dismissWBLoading();
                       BaseEntity baseEntity= (BaseEntity) object;
                       showToast(baseEntity.getMessage());
                       // The server message is shown either way. The screen closes only on
                       // success, so after a failure the user can correct the input and retry.
                       if (baseEntity.isSuccess()){
                          finish();
                       }
                   }
               });
           }

        }
    }

    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action makes the add image visible again.
            ivAdd.setVisibility(View.VISIBLE);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                // select_result carries the selector's chosen paths. With a maximum of one, the
                // first entry is the image.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                // The list is cleared before the new paths are added, so a new pick replaces the
                // old one instead of appending.
                path.clear();
                path.addAll(pathList);
                File file = new File(pathList.get(0));
                // Drops the view's background drawable before Glide loads the chosen file into the
                // same view.
                ivAdd.setBackground(null);
                Glide.with(this).load(file).into(ivAdd);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        if (receiver!=null){
            unregisterReceiver(receiver);
        }
    }
}
