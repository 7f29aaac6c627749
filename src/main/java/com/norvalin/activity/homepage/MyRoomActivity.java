/*
 * Lists the user's rooms for the current house and lets the user open, add or delete one. A single
 * list backs the adapter. getRoomList refills it from the server on every onResume, so rooms added
 * or changed in the screens started from here show up on return. Deleting goes long press, then a
 * confirm dialog, then delRoom, and a successful delete calls getRoomList again. Clicks on the
 * back and add views go through onClick, while row taps go to onItemClick.
 */
package com.norvalin.activity.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.MyRoomAdapter;
import com.norvalin.entity.HomeHouseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HomeHouse;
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

public class MyRoomActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    LinearLayout mAddRoom;
    BaseQuickAdapter homeAdapter;

    /**
     * Shared with homeAdapter, which is built from this instance, so the code only clears and
     * refills it and never reassigns it.
     */
    private List<HomeHouse> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_room);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mAddRoom = findViewById(R.id.add_room);
        mTitle.setText("我的房间");
        mBack.setOnClickListener(this);
        mAddRoom.setOnClickListener(this);
        // 列表
        mRecycler = findViewById(R.id.mRecycler);
        // A one-column grid lays the rooms out as a vertical list, and the decoration draws 1 dp
        // gaps in the divider colour.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils
                .dip22px(this, 1), StringUtils.dip22px(this, 1), getResources()
                .getColor(R.color.cf0f0f0)));
    }

    private void initAdapter() {
        homeAdapter = new MyRoomAdapter(R.layout.item_myroom, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // An enableUpdate of 0 marks a room that cannot be deleted, so the press only
                // shows a toast; any other value opens the confirmation. Returning true consumes
                // the long press.
                if (0 == list.get(i).getEnableUpdate()) {
                    showToast("该房间是默认房间不能删除");
                } else {
                    showAlertDialog(list.get(i).getId());
                }

                return true;
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate covers both the first display and every return
        // from the add or settings screen.
        getRoomList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_room:
                startActivity(new Intent(this, AddRoomActivity.class));
                break;
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(this, RoomSetActivity.class);
        // The room's id and name are passed as extras under "roomID" and "name".
        intent.putExtra("roomID", list.get(i).getId());
        intent.putExtra("name", list.get(i).getName());
        startActivity(intent);
    }

    /**
     * id is final so the anonymous positive-button listener can capture it; the negative button's
     * listener does nothing.
     */
    private void showAlertDialog(final int id) {

        Dialog safeBox = new AlertDialog.Builder(this)
                .setTitle("删除房间")
                .setMessage("是否删除此房间")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delRoom(id);
                    }
                })
                .create();
        safeBox.show();

    }

    void getRoomList() {
        Map<String, Object> params = new HashMap<>();
        // Both ids come from stored user preferences and are sent as houseId and ownerId to fetch
        // that user's rooms for that house.
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(HomeHouseEntity.class, "https://smarthub.example/api/user/room/getRoomVoList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                HomeHouseEntity homeHouseEntity = (HomeHouseEntity) object;
                // On a failed response the current rows stay as they are.
                if (homeHouseEntity.isSuccess()) {
                    list.clear();
                    list.addAll(homeHouseEntity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void delRoom(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(HomeHouseEntity.class, "https://smarthub.example/api/user/room/delRoom", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                HomeHouseEntity homeHouseEntity = (HomeHouseEntity) object;
                // The server message is shown whether or not the delete succeeded, and the list is
                // fetched again only on success.
                showToast(homeHouseEntity.getMessage());
                if (homeHouseEntity.isSuccess()) {
                    getRoomList();
                }
            }
        });
    }
}
