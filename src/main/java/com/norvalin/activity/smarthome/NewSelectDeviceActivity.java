/*
 * Shows a fixed grid of device types that can be added to the room passed in the "name" and
 * "roomID" extras, and routes each tap either to another screen or to a popup that collects device
 * details. The popups call back into this activity (bindwatche, addCamera, positive), which posts
 * the bind requests with community, house and user ids read from PrefrenceUtils. Two flows chain
 * requests: a camera add that succeeds with status 101 is followed by an alias update, and an
 * indoor unit is first bound as a device and only then registered through C2BHttpRequest, whose
 * reply returns in OnResponse with request id 1.
 */
package com.norvalin.activity.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.norvalin.activity.ezuikit.BindCameraActivity;
import com.norvalin.activity.hmsmart.BindGatewayActivity;
import com.norvalin.activity.homelock.DoorlockActivity;
import com.norvalin.activity.yhsmart.YhMainActivity;
import com.norvalin.adapter.HomepagemodeAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.model.Homepagemode;
import com.norvalin.model.HttpCallBack;
import com.norvalin.popuwindow.AddCameraPopuwindow;
import com.norvalin.popuwindow.BandIndoorunitpopuwindow;
import com.norvalin.popuwindow.BandWatchepopuwindow;
import com.norvalin.popuwindow.ItemsDialogFragment;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//设备选择
public class NewSelectDeviceActivity extends BaseActivity implements View.OnClickListener,
        HttpListener,
        BaseQuickAdapter.OnItemClickListener,
        BandWatchepopuwindow.AddImei,
        AddCameraPopuwindow.AddCamera ,
        BandIndoorunitpopuwindow.AddMac{
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;

    /**
     * Grid items built by initData; an item's index is the position that onItemClick switches on.
     */
    private List<Homepagemode> list = new ArrayList<>();
    /**
     * Parallel to iconName: entry i of both arrays makes grid item i, so initData throws
     * ArrayIndexOutOfBoundsException if this array is shorter. Reordering either array changes
     * what each onItemClick position opens.
     */
    private int[] icon = {R.drawable.yingshi, R.drawable.znwg,
            R.drawable.hm_wangguan, R.drawable.hongwaizhuanfa, R.drawable.shoubiao,
            R.drawable.cheweisuo, R.drawable.mensuo1,R.drawable.shineiji1};
    private String[] iconName = {"莹石摄像头", "基础安防","WiFi网关","红外转发器","智能手表","车位锁","智能门锁","室内机"};
    BandWatchepopuwindow popuWindowWatche;
    String name;
    TextView mName;
    AddCameraPopuwindow popuWindow_ca;
    BandIndoorunitpopuwindow popuWindow;
    /**
     * Created in preFindView with this activity as its HttpListener; it also supplies the FKEY
     * values for the signed camera and indoor-unit requests.
     */
    private C2BHttpRequest c2BHttpRequest = null;

    /**
     * Falls back to 0 when the starting intent has no "roomID" extra; forwarded to most child
     * screens and sent as roomId in bind requests.
     */
    int roomID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_device);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Views, request helper and popups must exist before initAdapter attaches the list and
        // click listener.
        preFindView();
        initData();
        initAdapter();
    }

    public void preFindView() {
        name = getIntent().getStringExtra("name");
        roomID=getIntent().getIntExtra("roomID",0);
        // Registers this activity to receive replies in OnResponse.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        c2BHttpRequest.setShow(true);
        mBack = (ImageView) findViewById(R.id.mBack);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mName = (TextView) findViewById(R.id.name);
        mTitle.setText("添加设备");
        mName.setText(name);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Three columns, so the eight items lay out as rows of 3, 3 and 2.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 4),
                StringUtils.dip22px(this, 4), getResources().getColor(R.color.c77e6e6e6)));
        // The three popups are created once here and reused; each gets this activity as the
        // listener that receives its entered values.
        popuWindow = new BandIndoorunitpopuwindow(this,this);
        popuWindowWatche = new BandWatchepopuwindow(this, this);
        popuWindow_ca = new AddCameraPopuwindow(this, this);
    }

    private void initData() {
        for (int i = 0; i < iconName.length; i++) {
            Homepagemode item = new Homepagemode();
            item.setTitle(iconName[i]);
            item.setImageResource(icon[i]);
            list.add(item);
        }
    }

    private void initAdapter() {
        BaseQuickAdapter mAdapter;
        // The adapter takes the list itself, so items must be added by initData before this call.
        mAdapter = new HomepagemodeAdapter(R.layout.item_newselectdevices, list);
        mAdapter.openLoadAnimation();
        mAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Cases follow the order of iconName, from 0 to 7; any position without a case does
        // nothing.
        switch (position) {
            case 0:
                showItemsDialog();
            break;
            case 1://基础安防
                Intent intent2 = new Intent(this, YhMainActivity.class);
                // Passes a fixed page address together with a title and the room id to the hosting
                // screen.
                intent2.putExtra("url",
                        "http://dev.partner.example/htmlApp/vendor/index?a=ACCOUNT_PLACEHOLDER&p=PASSWORD_PLACEHOLDER&tz=GMT+8:00&lang=zh-CN&type=android&name=user&logo=");
                intent2.putExtra("title", "安防网关");
                intent2.putExtra("roomID", roomID);
                startActivity(intent2);
                break;
            case 2:
                // Positions 2 and 3 open the same binding screen and differ only in the deviceType
                // and iconNumber values they send.
                Intent intent3 = new Intent(this, BindGatewayActivity.class);
                intent3.putExtra("deviceType", 769);
                intent3.putExtra("roomID", roomID);
                intent3.putExtra("iconNumber",10000);
                startActivity(intent3);
                break;
            case 3:
                Intent intent4= new Intent(this, BindGatewayActivity.class);
                intent4.putExtra("deviceType", 100);
                intent4.putExtra("iconNumber",10001);
                intent4.putExtra("roomID", roomID);
                startActivity(intent4);
                break;
            case 4:
                // The popup from preFindView is reused; a new one is built only if the field is
                // null.
                if (popuWindowWatche == null) {
                    popuWindowWatche = new BandWatchepopuwindow(this, NewSelectDeviceActivity.this);
                    popuWindowWatche.show();
                } else {
                    popuWindowWatche.show();
                }
                break;
            case 5:

                Intent intent6 = new Intent(this, BxBindActivity.class);
                intent6.putExtra("roomID",roomID);
                startActivity(intent6);
                break;
            case 6:
                // Starts with no extras, so this screen receives no room id.
                Intent intent7 = new Intent(this, DoorlockActivity.class);
                startActivity(intent7);
                break;
            case 7:
                if (popuWindow == null) {
                    popuWindow = new BandIndoorunitpopuwindow(this, NewSelectDeviceActivity.this);
                    popuWindow.show();
                } else {
                    popuWindow.show();
                }
                break;

        }
    }
    /**
     * Lets the user choose between the two camera kinds and passes the choice as "type": which 0
     * sends 1 and which 1 sends 2. Any other index starts BindCameraActivity with only roomID set.
     */
    public void showItemsDialog() {

        ItemsDialogFragment itemsDialogFragment = new ItemsDialogFragment();
        String[] items = {"有线摄像头", "无线摄像头"};
        itemsDialogFragment.show("请选择", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(NewSelectDeviceActivity.this, BindCameraActivity.class);
                intent.putExtra("roomID", roomID);
                switch (which) {
                    case 0:
                        intent.putExtra("type", 1);
                        break;
                    case 1:
                        intent.putExtra("type", 2);
                        break;
                }
                startActivity(intent);
            }
        }, getFragmentManager());
    }

    /*绑定智能手表*/
    void myBindDevice(String imei, String name) {
        // The loading indicator is dismissed in the response callback, so it stays up until the
        // server answers.
        showWBLoading("绑定中...");
        Map<String, Object> params = new HashMap<>();
        params.put("macAddr", imei);
        // typeId 8 with the name 智能手表 marks the device as a watch; the IMEI is sent as macAddr and
        // the user-entered name as alias.
        params.put("typeId", 8);
        params.put("typeName", "智能手表");
        params.put("alias", name);
        params.put("view", 0);
        params.put("roomId", roomID);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", NewSelectDeviceActivity.this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", NewSelectDeviceActivity.this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", NewSelectDeviceActivity.this));

        // The toast shows the server message whether or not the bind succeeded.
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.vendor.example/api/device/bindDevice", params,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        dismissWBLoading();
                        showToast(entity.getMessage());

                    }
                });

    }

    //添加摄像头
    void addCamer(String name, String series, String code, int type) {
        String UNITID = PrefrenceUtils.getStringUser("UNITID", NewSelectDeviceActivity.this);
        String USERID = PrefrenceUtils.getStringUser("userId", NewSelectDeviceActivity.this);
        // The same timestamp is sent as TIMESTAMP and used to derive FKEY from the serial, so the
        // two values must come from this one variable.
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(series + "", timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("DEVICESERIAL", series);
        params.put("VALIDATECODE", code);
        params.put("UNITID", UNITID);
        params.put("USERID", USERID);
        // The int type is sent as text, for example 1 becomes "1".
        params.put("ISPRIVATE", type + "");
        params.put("TIMESTAMP", timestamp);
        params.put("FKEY", key);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://iccp.vendor.example/api/camera/add", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                popuWindow_ca.dismiss();
                // Only status 101 triggers the alias update with the name the user entered; for
                // any other status the user sees only the server message.
                if (entity.getStatus() == 101) {
                    myCameraupname(name, series);
                }
            }
        });
    }

    /*设置摄像头别名*/
    void myCameraupname(String name, String DEVICESER) {
        String UNITID = PrefrenceUtils.getStringUser("UNITID", NewSelectDeviceActivity.this);
        String DEVICESERIAL = DEVICESER;
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(DEVICESERIAL + "", timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("UNITID", UNITID);
        params.put("DEVICESERIAL", DEVICESERIAL);
        params.put("DEVICENAME", name);
        params.put("TIMESTAMP", timestamp);
        params.put("FKEY", key);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://iccp.vendor.example/api/camera/update", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;

            }
        });
    }
    /**
     * Receives the IMEI and name entered in the watch popup, closes that popup, then starts the
     * bind request.
     */
    @Override
    public void bindwatche(String imei, String name) {
        popuWindowWatche.dismiss();
        myBindDevice(imei, name);
    }

    @Override
    public void addCamera(String name, String series, String code, int type) {
        addCamer(name, series, code, type);
        /*添加摄像头*/
    }

    /**
     * Replies from C2BHttpRequest arrive here. A null result is ignored; reqId 1 is the
     * indoor-unit registration sent by addIndoorUnit, whose message is shown before the
     * indoor-unit popup closes.
     */
    @Override
    public void OnResponse(String result, int reqId) {
        if (result!=null) {
            Log.e("tag55","==" + JsonFormat.format(result));
            switch (reqId){
                //注册
                case 1:
                    BaseModel baseModel= DataPaser.json2Bean(result,BaseModel.class);
                    if (baseModel!=null){
                        ToastUtil.showMessage(this,baseModel.getMsg());
                        popuWindow.dismiss();
                    }
                    break;
            }
        }
    }
    /**
     * Receives the MAC entered in the indoor-unit popup and starts the two-step bind then register
     * sequence.
     */
    @Override
    public void positive(String mac) {
        addIndoorUnit1(mac);
    }
    /*室内机*/
    void addIndoorUnit1(final String mac) {
        Map<String, Object> params = new HashMap<>();
        params.put("macAddr", mac);
        params.put("typeId", 1);
        params.put("typeName", "室内机");
        params.put("alias", "室内机");
        params.put("view", 0);
        params.put("roomId", roomID);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", NewSelectDeviceActivity.this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", NewSelectDeviceActivity.this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", NewSelectDeviceActivity.this));

        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.vendor.example/api/device/bindDevice", params,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {

                        popuWindow.dismiss();
                        BaseEntity entity = (BaseEntity) object;
                        if (entity.isSuccess()) {
                            addIndoorUnit(mac);
                        } else {
                            showToast(entity.getMessage());
                        }
                    }
                });
    }
    /*室内机注册*/
    void addIndoorUnit(String mac) {
        String userId = PrefrenceUtils.getStringUser("userId",
                NewSelectDeviceActivity.this);
        String UNITID = PrefrenceUtils.getStringUser("UNITID",
                NewSelectDeviceActivity.this);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID",
                NewSelectDeviceActivity.this);
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID",
                NewSelectDeviceActivity.this);
        RequestParams params = new RequestParams();
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(userId + "", timestamp);
        params.addBodyParameter("FKEY", key);
        params.addBodyParameter("TIMESTAMP", timestamp);
        params.addBodyParameter("USERID", userId);
        params.addBodyParameter("UNITID", UNITID);
        params.addBodyParameter("BLOCKID", BLOCKID);
        params.addBodyParameter("COMMUNITYID", COMMUNITYID);
        params.addBodyParameter("MAC", mac);

        c2BHttpRequest.postHttpResponse("http://iccp.vendor.example/appIndoorUnit/register.do", params, 1);
    }
}
