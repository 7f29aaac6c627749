/*
 * Collects a goods-release request (release date, reason, item description and at least one photo)
 * and posts it to the server as JSON. The date comes from a day-only picker and is stored in time.
 * Photos come from ImageSelector and return through onActivityResult into path. applyForPass
 * checks the fields in order: time, reason, content, photos. It then turns each photo into a
 * shrunken base64 string and sends the request. A successful response closes the screen; a failed
 * one leaves it open with the server message.
 */
package com.norvalin.activity.propertymanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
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
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseAddActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    private ImageView ivAdd;
    private LinearLayout llContainer;
    TextView mTitle;
    TextView mSure;
    TextView mTime;
    EditText mReason;
    EditText mContent;
    long passTime;
    private Uri uri;
    /**
     * Holds the yyyy-MM-dd text set by the date picker; it stays null until a date is chosen, and
     * applyForPass will not submit while it is empty.
     */
    private String time;
    private Bitmap bitmap1;
    private ImageConfig imageConfig;
    /**
     * Absolute paths of the chosen images; the same list object is given to the selector through
     * pathList, so reopening the selector sees the current picks.
     */
    private ArrayList<String> path = new ArrayList<>();
    private String imageBase64;
    /**
     * Base64 image strings sent as the "images" parameter, rebuilt from path on every submit
     * attempt.
     */
    private List<String> list1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_add);
        //自定义状态栏颜色
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        time = null;
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mSure = (TextView) findViewById(R.id.mSure);
        mTime = (TextView) findViewById(R.id.mTime);
        mReason = (EditText) findViewById(R.id.mReason);
        mContent = (EditText) findViewById(R.id.mContent);
        mTitle.setText("添加放行物品");
        mBack.setOnClickListener(this);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mTime.setOnClickListener(this);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_add:
                // Allows up to nine images with a camera option, previewed three per row inside
                // llContainer; request code 1 is the value onActivityResult checks for.
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .mutiSelectMaxSize(9)
                        .setContainer(llContainer, 3, true)
                        .pathList(path)
                        .filePath("/temp")
                        .showCamera()
                        .requestCode(1)
                        .build();
                ImageSelector.open(this, imageConfig);
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                applyForPass();
                break;
            case R.id.mTime:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only if the input method reports itself active, so an
                // open soft keyboard does not cover the picker.
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(mTime.getWindowToken(), 0);
                }
                /**时间选择器*/
                //控制时间范围
                //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
                Calendar selectedDate = Calendar.getInstance();
                // The picker is limited to today through the same day one year later; earlier or
                // later dates cannot be chosen.
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 1);
                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String strs = "";
                        try {
                            // The chosen date becomes yyyy-MM-dd text in the device time zone, and
                            // that text is both stored in time and shown in mTime.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            strs = sdf.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        time = strs;
                        mTime.setText(time);
                    }
                })
                        .setDate(selectedDate)//注：根据需求来决定是否使用该方法
                        .setRangDate(selectedDate, endDate)//起始终止年月日设定
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setContentSize(14)
                        .build();
                pvTime.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法
                pvTime.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the image selector is handled; a cancelled selection leaves
        // path and the preview unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            llContainer.setVisibility(View.VISIBLE);
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // Clearing first makes the new selection replace the old one rather than append to it,
            // which keeps the list within the nine-image limit.
            path.clear();
            path.addAll(pathList);
        }
    }

    /**
     * Each failed check shows one toast and stops, so the user sees only the first missing field.
     * The request is only sent when time, reason, content and path are all non-empty.
     */
    void applyForPass() {
        String reason = mReason.getText().toString();
        String content = mContent.getText().toString();
        if (TextUtils.isEmpty(time)) {
            showToast("请选择放行时间");
        } else {
            long passTime = 0;
            try {
                // Parses the displayed date text; if parsing throws, passTime stays 0 and the
                // request is still sent with "0".
                passTime = StringUtils.string2long(mTime.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(reason)) {
                showToast("请输入放行事由");
            } else {
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入放行物品");
                } else {
                    if (path.size() != 0) {

                        list1.clear();
                        // Each image is loaded as a thumbnail bounded by 400, reduced to fit 300
                        // by 300, then base64-encoded. The strings are added in the same order as
                        // path.
                        for (int i = 0; i < path.size(); i++) {
                            uri = ImageUtils.getSaveUriAll(this, new File(path.get(i)));
                            try {
                                bitmap1 = ImageUtils.getThumbnail(this, uri, 400);
                                Bitmap bitmap11 = ImageUtils.reduce(bitmap1, 300, 300, true);
                                imageBase64 = ImageUtils.bitmapToBase64(bitmap11);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            list1.add(imageBase64);
                        }
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("images", list1);
                        params.put("uid", PrefrenceUtils.getStringUser("userId", this));
                        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
                        params.put("reason", reason);
                        params.put("content", content);
                        // The server receives the time as a decimal string; for example, a failed
                        // parse is sent as "0".
                        params.put("passTime", passTime + "");
                        // The loading dialog shown here is dismissed first thing in the callback,
                        // whatever the response says.
                        showWBLoading("提交中...");
                        GreenDaoUtil.insert((App) getApplication(), "http://203.0.113.1:714/api/applyForPass");
                        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                                "http://203.0.113.1:714/api/applyForPass", params,
                                new HttpCallBack() {
                                    @Override
                                    public void update(Object object) {
                                        dismissWBLoading();
                                        BaseEntity entity = (BaseEntity) object;
                                        // Success shows the server message and closes the screen.
                                        // Failure shows the message and keeps all input so the
                                        // user can retry.
                                        if (entity.isSuccess()) {
                                            showToast(entity.getMessage());
                                            finish();
                                        } else {
                                            showToast(entity.getMessage());
                                        }
                                    }
                                });
                    } else {
                        imageBase64 = null;
                        Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }
}
