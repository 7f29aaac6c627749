/*
 * Collects a rental listing (rooms, halls, title, description, a price or a checkbox that sends
 * price 0, and up to nine pictures) and posts it to the server. The picture button opens
 * ImageSelector with request code 1, and onActivityResult copies the chosen paths into path.
 * Submit checks the fields, then addHouseLease builds a multipart form on a worker thread, adds
 * the stored community, block, unit and user ids with a key, and sends it with OkHttp. The reply
 * is handled on the UI thread, and a "101" code closes the screen.
 */
package com.norvalin.ijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.cropimage.ImageConfig;
import com.norvalin.cropimage.ImageSelector;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GlideLoader;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HouseLeaseAddActivity extends MBaseActivity implements View.OnClickListener, HttpListener {

    /**
     * c2BHttpRequest加密
     */
    private C2BHttpRequest c2BHttpRequest;
    /**
     * 室
     */
    private EditText et_shi;
    /**
     * 厅
     */
    private EditText et_ting;
    /**
     * 标题
     */
    private EditText et_biaoti;
    /**
     * 描述
     */
    private EditText et_miaoshu;
    /**
     * 布局容器
     */
    private LinearLayout llContainer;
    /**
     * 房屋
     */
    private TextView tv_house;
    private ImageConfig imageConfig;//选择图片
    /**
     * Shared by three places: the picker config receives this same list object, onActivityResult
     * refills it, and the upload thread turns each entry into one "file" part.
     */
    private ArrayList<String> path = new ArrayList<String>();//图片路径
    private ImageView ivAdd;
    /**
     * mContext
     */
    private HouseLeaseAddActivity mContext;
    /**
     * 收到图片删除广播后重新显示添加按钮
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ivAdd.setVisibility(View.VISIBLE);
        }
    };
    /**
     * 租金固定按钮
     */
    private CheckBox ckPrice;
    /**
     * 租金编辑框
     */
    private EditText etPrice;
    /**
     * 输入租金后取消勾选
     */
    TextWatcher mEditText = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty price unchecks the box; clearing the field leaves the box as it is.
            // This also keeps the two listeners from looping: checking the box calls setText(""),
            // which reaches here with length 0 and so does not uncheck it again.
            if (etPrice.length() >= 1) {
                ckPrice.setChecked(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_lease_add_layout);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mContext = this;
        initView();
        // Set after initView; it is first needed when submit starts addHouseLease.
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    private void initView() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach receiver.
        intentFilter.addAction("com.norvalin.movepicture");
        // 注册接受更多界面进行动态效果的删除
        this.registerReceiver(receiver, intentFilter);

        ivAdd = (ImageView) findViewById(R.id.iv_add);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        et_shi = (EditText) findViewById(R.id.et_shi);
        et_ting = (EditText) findViewById(R.id.et_ting);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        et_miaoshu = (EditText) findViewById(R.id.et_miaoshu);
        tv_house = (TextView) findViewById(R.id.tv_house);
        etPrice = (EditText) findViewById(R.id.et_price);
        tv_house.setText(PrefrenceUtils.getStringUser("HOUSING", this));
        ckPrice = (CheckBox) findViewById(R.id.ck_price);
        findViewById(R.id.tv_sumbut).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ckPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box empties and locks the price field, so a typed price and the
                // zero price never both apply; unchecking only unlocks it and the field stays
                // empty.
                if (ckPrice.isChecked()) {
                    etPrice.setText("");
                    etPrice.setEnabled(false);
                } else {
                    etPrice.setEnabled(true);
                }
            }
        });
        etPrice.addTextChangedListener(mEditText);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // requestCode(1) must match the check in onActivityResult, and
                // mutiSelectMaxSize(9) is the same count at which onActivityResult hides ivAdd.
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        // 开启多选
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        //设置每列显示数量
                        .setContainer(llContainer, 3, true)
                        // 已选择的图片路径
                        .pathList(path)
                        // 拍照后存放的图片路径
                        .filePath("/temp")
                        // 开启拍照功能
                        .showCamera()
                        //设置requestCode
                        .requestCode(1)
                        .build();
                ImageSelector.open(HouseLeaseAddActivity.this, imageConfig);   // 开启图片选择器
                break;
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_sumbut:
                String shi = et_shi.getText().toString();
                String ting = et_ting.getText().toString();
                String biaoti = et_biaoti.getText().toString();
                String miaoshu = et_miaoshu.getText().toString();

                //房租判断
                if (!ckPrice.isChecked() && etPrice.getText().toString().equals("")) {
                    ToastUtil.showMessage(mContext, "请输入完整信息");
                } else if (shi.equals("") || ting.equals("") || biaoti.equals("") || miaoshu.equals("")) {
                    ToastUtil.showMessage(mContext, "请输入完整信息");
                } else {
                    addHouseLease(shi, ting, biaoti, miaoshu);
                }
                break;
            default:
                break;
        }
    }

    private void addHouseLease(final String shi, final String ting, final String biaoti,final String miaoshu) {
        // The load dialog is shown on the UI thread before the worker starts; onFailure and both
        // branches of onResponse dismiss it.
        Util.showLoadDialog(this, "请求中,请稍候...");
        new Thread() {
            public void run() {
                //得到OkHttpClient对象
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(1500, TimeUnit.SECONDS)//设置连接超时时间
                        .writeTimeout(2000, TimeUnit.SECONDS)//设置写的时间
                        .readTimeout(2000, TimeUnit.SECONDS);//设置读取数据时间
                OkHttpClient mOkHttpClient = builder.build();
                //设置表单类容
                MultipartBody.Builder mBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // 上传图片
                for (int i = 0; i < path.size(); i++) {
                    final File file = new File(path.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    mBuilder.addFormDataPart("file", file.getName(), fileBody);
                }
                String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", HouseLeaseAddActivity.this);
                String timestamp = System.currentTimeMillis() + "";
                // The key is computed from COMMUNITYID and the timestamp, and both values are also
                // sent in the same form.
                String key = c2BHttpRequest.getKey("" + COMMUNITYID, timestamp);
                mBuilder.addFormDataPart("FKEY", key);
                mBuilder.addFormDataPart("TIMESTAMP", timestamp);
                // For example, shi "2" and ting "1" give ROOM "2室1厅".
                mBuilder.addFormDataPart("ROOM", shi + "室" + ting + "厅");
                mBuilder.addFormDataPart("CONTENT", miaoshu);

                // A checked box sends PRICE "0" in place of the empty, disabled field.
                if (ckPrice.isChecked()) {
                    mBuilder.addFormDataPart("PRICE", "0");
                } else {
                    mBuilder.addFormDataPart("PRICE", etPrice.getText().toString());
                }

                mBuilder.addFormDataPart("TITLE", biaoti);
                //添加请求数据
                mBuilder.addFormDataPart("UNITID", PrefrenceUtils.getStringUser("UNITID", mContext));
                mBuilder.addFormDataPart("BLOCKID", PrefrenceUtils.getStringUser("BLOCKID", mContext));
                mBuilder.addFormDataPart("USERID", PrefrenceUtils.getStringUser("userId", mContext));
                mBuilder.addFormDataPart("COMMUNITYID", COMMUNITYID);

                RequestBody mBody = mBuilder.build();

                //得到Request对象
                Request request = new Request.Builder()
                        .url("http://app-server.example/appcity/addLeaseHouse.do")
                        .post(mBody)
                        .build();

                // enqueue returns at once and OkHttp calls back on its own thread, so this worker
                // thread ends right after it; the callbacks use runOnUiThread before touching
                // dialogs, toasts or finish.
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoadDialog();
                                Toast.makeText(HouseLeaseAddActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here, off the UI thread, and kept in bodyStr along with
                        // the success flag, because a response body can be read only once and the
                        // UI task uses these copies.
                        final String bodyStr = response.body().string();
                        final boolean ok = response.isSuccessful();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isSuccessful covers HTTP 2xx; other statuses show the raw body
                                // in a toast. Within 2xx only code "101" closes the screen, and an
                                // unparsable body just dismisses the dialog with no message.
                                if (ok) {


                                    Util.dismissLoadDialog();
                                    BaseModel reply = DataPaser.json2Bean(bodyStr, BaseModel.class);
                                    if (reply != null) {
                                        if ("101".equals(reply.getCode())) {
                                            DisplayToast(reply.getMsg());
                                            finish();
                                        } else {
                                            DisplayToast(reply.getMsg());
                                        }
                                    }
                                } else {
                                    Util.dismissLoadDialog();
                                    Toast.makeText(HouseLeaseAddActivity.this, "server error : " + bodyStr, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                });
            }
        }.start();
    }

    BaseModel reply;
    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            reply = DataPaser.json2Bean(result, BaseModel.class);
            if (reply != null) {
                if ("101".equals(reply.getCode())) {
                    finish();
                    ToastUtil.showMessage(mContext, reply.getMsg());
                } else {
                    ToastUtil.showMessage(mContext, reply.getMsg());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves path and the previews unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 图片路径 可以同时多张也可以一张
            llContainer.setVisibility(View.VISIBLE);
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // path is cleared and refilled rather than reassigned, so it stays the same list
            // object that imageConfig was built with and that the upload thread reads.
            path.clear();
            path.addAll(pathList);
            // Only exactly nine pictures, the picker's maximum, hide the add button; fewer leave
            // it as it was, and receiver shows it again when its broadcast arrives.
            if (path.size() == 9) {
                ivAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
