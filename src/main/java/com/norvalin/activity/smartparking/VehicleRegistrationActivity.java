/*
 * Collects a licence plate, a parking space and three photos, then posts them together as one
 * car-registration request. The plate is built from two tap grids, a province and then a letter,
 * plus a typed remainder. The space comes from a picker over the list passed in the launching
 * intent. Each photo comes from an image selector opened with request code 1, 2 or 3, and
 * onActivityResult routes the result back to its slot. addCar checks all inputs, encodes each
 * photo as Base64, adds ids from stored preferences, and closes the screen on success; a broadcast
 * receiver lives from initView to onDestroy.
 */
package com.norvalin.activity.smartparking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.ProvinceAdapter;
import com.norvalin.cropimage.ImageConfig;
import com.norvalin.cropimage.ImageSelector;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Parkingspace;
import com.norvalin.model.Province;
import com.norvalin.model.UnAuthenticateCar;
import com.norvalin.popuwindow.CommonPopuwindow;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleRegistrationActivity extends BaseActivity implements View.OnClickListener, CommonPopuwindow.DeleteCar {
    ImageView mBack;
    TextView mTitle;
    LinearLayout mChepai;
    TextView mFirst;
    TextView mSecond;
    EditText mCarpai;
    EditText mName;
    RecyclerView mRecycler1;
    RecyclerView mRecycler2;
    TextView mSure;
    private ImageView ivAdd;
    private ImageView ivAdd1;
    private ImageView ivAdd2;
    CommonPopuwindow popuWindow;
    Bitmap bitmap1;
    /**
     * Base64 text of the car photo (s) and the two licence photos (s1, s2). addCar fills them in
     * that order and sends them as carImage, drivingLicenseImage and drivingLicenseBackImage.
     */
    String s;
    String s1;
    String s2;

    /**
     * Province characters for the first grid. There are 31 entries in a 9-column grid, so they
     * fill four rows (9 + 9 + 9 + 4).
     */
    private String[] iconName1 = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新"
    };
    private String[] iconName2 = { "A", "B", "C", "D", "E", "F", "G",
            "H", "J", "K", "L", "M", "N", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    private String[] iconName3 = {"川ABCDEF"};

    private ImageConfig imageConfig;
    private ImageConfig imageConfig1;
    private ImageConfig imageConfig2;
    /**
     * Content URIs that addCar builds from the chosen file paths and passes to
     * ImageUtils.getThumbnail.
     */
    private Uri uri;
    private Uri uri1;
    private Uri uri2;

    /**
     * list1 and list2 wrap iconName1 and iconName2 as Province items for the two grid adapters.
     * initData fills them before initAdapter runs.
     */
    private List<Province> list1 = new ArrayList<>();
    private List<Province> list2 = new ArrayList<>();
    private List<UnAuthenticateCar> list3 = new ArrayList<>();
    private List<Parkingspace> listSpace = new ArrayList<>();

    /**
     * File paths chosen for request codes 1, 2 and 3, in that order. onActivityResult replaces a
     * list's contents on each pick, and addCar reads only index 0.
     */
    private ArrayList<String> path = new ArrayList<String>();
    private ArrayList<String> path1 = new ArrayList<String>();
    private ArrayList<String> path2 = new ArrayList<String>();

    /**
     * Picker labels, holding one alias per listSpace entry in the same order. Because of this, the
     * index the picker returns also selects the matching listSpace element.
     */
    private ArrayList<String> food = new ArrayList<String>();

    /**
     * Id of the parking space to bind. addCar refuses to send while it still equals -1, and
     * initView sets it from the first entry.
     */
    private int carSpace = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_registration);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initView must run before initAdapter, because the adapters are attached to the
        // RecyclerViews that initView looks up.
        initView();
        initData();
        initAdapter();

    }

    /**
     * 初始化控件
     */

    void initView() {
        // The caller's list gets an extra last entry with id 0 for applying for a new space. As a
        // result, the picker always has at least one row and get(0) below finds an element.
        listSpace = (List<Parkingspace>) getIntent().getSerializableExtra("listSpace");
        listSpace.add(new Parkingspace(0, "申请新车位"));
        for (int i = 0; i < listSpace.size(); i++) {
            food.add(listSpace.get(i).getAlias());
        }

        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText("车辆登记");
        mChepai = findViewById(R.id.mChepai);
        mFirst = findViewById(R.id.mFirst);
        mSecond = findViewById(R.id.mSecond);
        mSure = findViewById(R.id.mSure);
        mCarpai = findViewById(R.id.mCarpai);
        mName = findViewById(R.id.mName);
        // Not focusable, so a tap reaches onClick and opens the space picker instead of the
        // keyboard.
        mName.setFocusable(false);
        mBack.setOnClickListener(this);
        mChepai.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mName.setOnClickListener(this);
        // Preselects the first space, so carSpace leaves -1 unless that entry's own id is -1.
        carSpace = listSpace.get(0).getParkingSpaceId();
        mName.setText(listSpace.get(0).getAlias());
        mRecycler1 = findViewById(R.id.mRecycler1);
        mRecycler2 = findViewById(R.id.mRecycler2);
        mRecycler1.setLayoutManager(new GridLayoutManager(this, 9));
        mRecycler2.setLayoutManager(new GridLayoutManager(this, 9));
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd1 = (ImageView) findViewById(R.id.iv_add1);
        ivAdd2 = (ImageView) findViewById(R.id.iv_add2);
        ivAdd.setOnClickListener(this);
        ivAdd1.setOnClickListener(this);
        ivAdd2.setOnClickListener(this);
        findViewById(R.id.mExample).setOnClickListener(this);

        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.movepicture");
        registerReceiver(receiver, intentFilter);


    }


    private void initData() {
        for (int i = 0; i < iconName1.length; i++) {
            Province item = new Province();
            item.setProvince(iconName1[i]);
            list1.add(item);
        }
        for (int i = 0; i < iconName2.length; i++) {
            Province item = new Province();
            item.setProvince(iconName2[i]);
            list2.add(item);
        }
    }

    private void initAdapter() {
        // Tapping a province fills mFirst, hides this grid and shows the letter grid, so the
        // province is always picked before the letter.
        BaseQuickAdapter<Province, BaseViewHolder> homeAdapter1 = new ProvinceAdapter(R.layout.item_province, list1);
        homeAdapter1.openLoadAnimation();
        homeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFirst.setText(list1.get(position).getProvince());
                mRecycler1.setVisibility(View.GONE);
                mRecycler2.setVisibility(View.VISIBLE);
            }
        });
        mRecycler1.setAdapter(homeAdapter1);

        BaseQuickAdapter<Province, BaseViewHolder> homeAdapter2 = new ProvinceAdapter(R.layout.item_province, list2);
        homeAdapter2.openLoadAnimation();
        homeAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a letter fills mSecond and hides the grid. A tap on mChepai shows the
                // province grid again, so the plate prefix can be chosen again.
                mSecond.setText(list2.get(position).getProvince());
                mRecycler2.setVisibility(View.GONE);
            }
        });
        mRecycler2.setAdapter(homeAdapter2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three photo slots build identical selector configs that differ only in request
            // code. onActivityResult uses that code to send the result to path/ivAdd, path1/ivAdd1
            // or path2/ivAdd2.
            case R.id.iv_add:
                imageConfig =
                        new ImageConfig.Builder(
                                // GlideLoader 可用自己用的缓存库
                                new GlideLoader())
                                // 状态栏颜色
                                .steepToolBarColor(getResources().getColor(R.color.theme_color))
                                // 标题的背景颜色
                                .titleBgColor(getResources().getColor(R.color.theme_color))
                                // 提交按钮字体的颜色
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                // 标题颜色
                                .titleTextColor(getResources().getColor(R.color.white))
                                // 开启单选
                                .singleSelect()

                                // 开启拍照功能
                                .showCamera()
                                // 处理回调的 RequestCode，用于区分不同的请求(一个 Activity 会有多个 ImageSelector 的入口)
                                .requestCode(1)
                                .build();

                ImageSelector.open(VehicleRegistrationActivity.this, imageConfig);   // 开启图片选择器
                break;

            case R.id.iv_add1:
                imageConfig1 =
                        new ImageConfig.Builder(
                                // GlideLoader 可用自己用的缓存库
                                new GlideLoader())
                                // 状态栏颜色
                                .steepToolBarColor(getResources().getColor(R.color.theme_color))
                                // 标题的背景颜色
                                .titleBgColor(getResources().getColor(R.color.theme_color))
                                // 提交按钮字体的颜色
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                // 标题颜色
                                .titleTextColor(getResources().getColor(R.color.white))
                                // 开启单选
                                .singleSelect()

                                // 开启拍照功能
                                .showCamera()
                                // 处理回调的 RequestCode，用于区分不同的请求(一个 Activity 会有多个 ImageSelector 的入口)
                                .requestCode(2)
                                .build();

                ImageSelector.open(VehicleRegistrationActivity.this, imageConfig1);   // 开启图片选择器
                break;
            case R.id.iv_add2:
                imageConfig2 =
                        new ImageConfig.Builder(
                                // GlideLoader 可用自己用的缓存库
                                new GlideLoader())
                                // 状态栏颜色
                                .steepToolBarColor(getResources().getColor(R.color.theme_color))
                                // 标题的背景颜色
                                .titleBgColor(getResources().getColor(R.color.theme_color))
                                // 提交按钮字体的颜色
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                // 标题颜色
                                .titleTextColor(getResources().getColor(R.color.white))
                                // 开启单选
                                .singleSelect()

                                // 开启拍照功能
                                .showCamera()
                                // 处理回调的 RequestCode，用于区分不同的请求(一个 Activity 会有多个 ImageSelector 的入口)
                                .requestCode(3)
                                .build();

                ImageSelector.open(VehicleRegistrationActivity.this, imageConfig2);   // 开启图片选择器
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.mChepai:
                mRecycler1.setVisibility(View.VISIBLE);
                mRecycler2.setVisibility(View.GONE);
                break;
            case R.id.mName:
                // Hides the soft keyboard so it does not cover the picker.
                StringUtils.InputMethodClose(this, mName);
                selectType();
                break;
            case R.id.mSure:
                addCar();
                break;
            case R.id.mExample:
                startActivity(new Intent(this, CheckPhotoActivity.class));
                break;
        }
    }

    void addCar() {
        // Checks run in order: plate text, then the chosen space, then all three photos. The first
        // failure shows its message and sends nothing.
        if (StringUtils.isEmpty(mCarpai.getText().toString())) {
            showToast("请输入车牌号！");
        } else if (carSpace == -1) {
            showToast("请选择要绑定的车位！");
        } else if (path.size() == 0 || path1.size() == 0 || path2.size() == 0) {
            showToast("请上传车辆照片和行驶证照片");
        } else {
            showWBLoading("上传中...");
            if (path.size() != 0) {
                /****处理拍照旋转问题***/
                int degree = RotateImage.readImageDegree(path.get(0)) - 360;
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);

                uri = ImageUtils.getSaveUriAll(VehicleRegistrationActivity.this, new File(path.get(0)));
                // If an image cannot be read, the loading dialog is dismissed and the method
                // returns before any request is sent. The chosen paths are kept, so the user can
                // pick again or retry.
                try {
                    //压缩图片
                    Bitmap photoBmp = ImageUtils.getThumbnail(VehicleRegistrationActivity.this, uri, 400);
                    //按角度旋转
                    photoBmp = Bitmap.createBitmap(photoBmp, 0, 0, photoBmp.getWidth(), photoBmp.getHeight(), matrix, true);

                    //转为 Base64
                    s = ImageUtils.bitmapToBase64(photoBmp);
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissWBLoading();
                    showToast("图片读取失败，请重新选择");
                    return;
                }
                if (path1.size() != 0) {
                    uri1 = ImageUtils.getSaveUriAll(VehicleRegistrationActivity.this, new File(path1.get(0)));
                    try {

                        //压缩图片
                        Bitmap photoBmp1 = ImageUtils.getThumbnail(VehicleRegistrationActivity.this, uri1, 400);
                        //转为 Base64
                        s1 = ImageUtils.bitmapToBase64(photoBmp1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        dismissWBLoading();
                        showToast("图片读取失败，请重新选择");
                        return;
                    }
                    if (path2.size() != 0) {
                        uri2 = ImageUtils.getSaveUriAll(VehicleRegistrationActivity.this, new File(path2.get(0)));
                        try {

                            //压缩图片
                            Bitmap photoBmp2 = ImageUtils.getThumbnail(VehicleRegistrationActivity.this, uri2, 400);
                            //转为 Base64
                            s2 = ImageUtils.bitmapToBase64(photoBmp2);
                        } catch (IOException e) {
                            e.printStackTrace();
                            dismissWBLoading();
                            showToast("图片读取失败，请重新选择");
                            return;
                        }
                        Map<String, Object> params = new HashMap<>();
                        // The full plate joins the three parts. For example, province 川, letter A
                        // and typed 12345 give 川A12345.
                        params.put("licensePlateId", mFirst.getText().toString() + mSecond.getText().toString() + mCarpai.getText().toString());
                        // The user, house and parking-lot ids come from stored preferences under
                        // the keys userId, UNITID and parkingID.
                        params.put("userId", PrefrenceUtils.getStringUser("userId", getApplicationContext()));
                        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", getApplicationContext()));
                        params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID", getApplicationContext()));
                        params.put("carImage", s);
                        params.put("drivingLicenseImage", s1);
                        params.put("drivingLicenseBackImage", s2);
                        params.put("parkingSpaceId", carSpace);
                        GreenDaoUtil.insert((App) getApplication(), "https://parking-service.example/api/user/car/addCar");
                        // Sent asynchronously. Each callback dismisses the loading dialog and
                        // shows the server message. Only on success are the photo paths cleared
                        // and the screen closed, so a failed request leaves the form filled for
                        // another try.
                        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://parking-service.example/api/user/car/addCar", params, new HttpCallBack() {
                            @Override
                            public void update(Object object) {
                                dismissWBLoading();
                                BaseEntity entity = (BaseEntity) object;
                                showToast(entity.getMessage());
                                if (entity.isSuccess()) {
                                    path.clear();
                                    path1.clear();
                                    path2.clear();
                                    finish();
                                }

                            }
                        });
                    } else {
                        showToast("请上传车辆照片");
                        s2 = null;
                    }
                } else {
                    showToast("请上传行驶证照片");
                    s1 = null;
                }

            } else {
                showToast("请上传车辆照片");
                s = null;
            }
        }
    }

    @Override
    public void deleteCar(int select, int id) {

    }

    /**
     * For a matching code with RESULT_OK, the select_result list replaces that slot's paths, and
     * the first file is loaded into its button after the button's background is cleared. A
     * cancelled pick changes nothing, so the earlier choice stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            path.clear();
            path.addAll(pathList);
            File file = new File(pathList.get(0));
            ivAdd.setBackground(null);
            Glide.with(VehicleRegistrationActivity.this).load(file).into(ivAdd);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            path1.clear();
            path1.addAll(pathList);
            File file = new File(pathList.get(0));
            ivAdd1.setBackground(null);
            Glide.with(VehicleRegistrationActivity.this).load(file).into(ivAdd1);
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            path2.clear();
            path2.addAll(pathList);
            File file = new File(pathList.get(0));
            ivAdd2.setBackground(null);
            Glide.with(VehicleRegistrationActivity.this).load(file).into(ivAdd2);
        }

    }

    /**
     * 选择要绑定的车位：
     */

    void selectType() {
        // options1 indexes food, which lines up with listSpace, so the same index gives both the
        // space id and the alias. Choosing the last row stores id 0 from the appended entry.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                carSpace = listSpace.get(options1).getParkingSpaceId();
                mName.setText(listSpace.get(options1).getAlias());
            }
        }).build();

        pvNoLinkOptions.setPicker(food);
        pvNoLinkOptions.show();
    }

    /**
     * A "com.norvalin.movepicture" broadcast makes the car-photo button visible again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ivAdd.setVisibility(View.VISIBLE);

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is assigned when the object is created, and initView registers it during
        // onCreate. This call releases that registration when the screen goes away.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
