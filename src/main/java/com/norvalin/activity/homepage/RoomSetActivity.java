/*
 * Settings screen for one room. It shows the devices already in the room and lets the user move
 * devices from other rooms into it. getDeviceList loads all of the house's devices once and splits
 * them by roomId into thisRoom and otherRoom, and each list backs its own adapter. Checkboxes in
 * the other-rooms list mark devices through their choice field. The save button then sends one
 * modifyDevice request per marked device to reassign it to this room, and a trailing add entry in
 * this room's list opens the device picker.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.activity.smarthome.NewSelectDeviceActivity;
import com.norvalin.adapter.RoomSetAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.HomeDeviceEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HomeDevice;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSetActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle, mHave, mName, mOperator;
    RecyclerView mRecycler, mRecyclerOther;
    BaseQuickAdapter homeAdapter, homeAdapterOther;
    String name;
    /**
     * Read from the "roomID" extra with a default of -1. It decides which devices count as in this
     * room and is the roomId sent when devices are moved.
     */
    int roomID;

    /**
     * Holds the full response; thisRoom and otherRoom receive the same device objects, split by
     * room.
     */
    private List<HomeDevice> list = new ArrayList<>();
    private List<HomeDevice> thisRoom = new ArrayList<>();
    private List<HomeDevice> otherRoom = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_set);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getDeviceList();
    }

    void initView() {
        roomID = getIntent().getIntExtra("roomID", -1);
        name = getIntent().getStringExtra("name");
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mHave = findViewById(R.id.mHave);
        mName = findViewById(R.id.name);
        mOperator = findViewById(R.id.mOperator);
        mTitle.setText("房间设置");
        mOperator.setText("保存");
        mName.setText(name);
        mBack.setOnClickListener(this);
        mHave.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        // 列表
        mRecycler = findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils
                .dip22px(this, 1), StringUtils.dip22px(this, 1), getResources()
                .getColor(R.color.cf0f0f0)));
        mRecyclerOther = findViewById(R.id.mRecyclerOther);
        mRecyclerOther.setLayoutManager(new GridLayoutManager(this, 1));
        // The other-rooms list uses 2 dp gaps, while this room's list uses 1 dp.
        mRecyclerOther.addItemDecoration(new SpacesItemDecoration(StringUtils
                .dip22px(this, 2), StringUtils.dip22px(this, 2), getResources()
                .getColor(R.color.cf0f0f0)));
    }

    private void initAdapter() {
        homeAdapter = new RoomSetAdapter(R.layout.item_homedevice_myset, thisRoom);
        homeAdapter.openLoadAnimation();
        // The add entry (typeId 404) adds a device to this room.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the add entry reacts to a tap, and tapping an existing device does nothing.
                if (thisRoom.get(i).getTypeId() == 404) {
                    // The picker receives this room's name and id.
                    startActivity(new Intent(RoomSetActivity.this, NewSelectDeviceActivity.class)
                            .putExtra("name", name).putExtra("roomID", roomID));
                }
            }
        });
        mRecycler.setAdapter(homeAdapter);

        homeAdapterOther = new RoomSetAdapter(R.layout.item_homedevice_set, otherRoom);
        homeAdapterOther.openLoadAnimation();
        homeAdapterOther.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.mCheck:
                        // The checkbox's state after the click sets the flag on the device object
                        // in otherRoom: checked stores 1, unchecked stores 0.
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            otherRoom.get(i).setChoice(1);
                        } else {
                            otherRoom.get(i).setChoice(0);
                        }
                        break;
                }
            }
        });
        mRecyclerOther.setAdapter(homeAdapterOther);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // Each marked device gets its own request. For example, with three devices in
                // otherRoom and the first and third checked, two modifyDevice calls go out. With
                // none checked nothing is sent and the screen stays open.
                for (int i = 0; i < otherRoom.size(); i++) {
                    if (otherRoom.get(i).getChoice() == 1) {
                        modifyDevice(otherRoom.get(i).getId());
                    }
                }
                break;
        }
    }

    void getDeviceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(HomeDeviceEntity.class, "https://smarthub.example/api/user/device/getDeviceList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                HomeDeviceEntity allDeviceEntity = (HomeDeviceEntity) object;
                if (allDeviceEntity.isSuccess()) {
                    list.clear();
                    list.addAll(allDeviceEntity.getData());
                    for (int i = 0; i < list.size(); i++) {
                        // A device whose roomId equals roomID goes into thisRoom and every other
                        // device into otherRoom. With roomID -1, only devices whose roomId is -1
                        // match.
                        if (list.get(i).getRoomId() == roomID) {
                            thisRoom.add(list.get(i));
                        } else {
                            otherRoom.add(list.get(i));
                        }
                    }
                    // The count is taken before the add entry is appended, so it counts only real
                    // devices; two matching devices show 2.
                    mHave.setText("已有设备： " + thisRoom.size());
                    // Appended after the split, so the add entry is always the last row of this
                    // room's list.
                    thisRoom.add(new HomeDevice(404, "添加设备"));
                    homeAdapter.notifyDataSetChanged();
                    homeAdapterOther.notifyDataSetChanged();
                }
            }
        });
    }

    void modifyDevice(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Sending this room's id as roomId is what reassigns the device to this room.
        params.put("roomId", roomID);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://smarthub.example/api/user/device/modifyDevice", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // Each response shows its own message, and any successful one closes the screen,
                // even if other requests have not answered yet.
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    finish();
                }
            }
        });
    }
}
