/*
 * Shows the current house's devices as a three-column grid and opens each device's own screen on
 * tap. getDeviceList posts the stored house and owner ids and replaces the shared list with the
 * answer plus a trailing add-device entry of typeId 404. It then refreshes the adapter, and it
 * runs on every onResume and whenever the fragment is shown again. Taps and the room button first
 * pass hasHouse, which requires login state 2 and otherwise routes to login or the house list. The
 * root view is built once and reused whenever the fragment's view is created again.
 */
package com.norvalin.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.activity.ezuikit.EZUIKitActivity;
import com.norvalin.activity.ezuikit.LCBindphoneActivity;
import com.norvalin.activity.hminfrared.HmhwMainActivity;
import com.norvalin.activity.hmsmart.HmMainActivity;
import com.norvalin.activity.homelock.LockControlActivity;
import com.norvalin.activity.homepage.MyRoomActivity;
import com.norvalin.activity.main.BaseFragment;
import com.norvalin.activity.main.Login_Activity;
import com.norvalin.activity.smarthome.BxParkActivity;
import com.norvalin.activity.smarthome.NewSelectDeviceActivity;
import com.norvalin.activity.watcheji.WatcheMainActivity;
import com.norvalin.adapter.HomeDeviceAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.hmmodel.Device;
import com.norvalin.hmmodel.DeviceManage;
import com.norvalin.ijia.HousingList;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SmartHomeHostActivity;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.HomeDevice;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-我的家: the house's devices from the household device list, the add-device entry (typeId 404) last;
 * a tap opens the device's screen by its typeId.
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    View view;
    private BaseQuickAdapter homeAdapter;
    /**
     * Backs the adapter; it changes only in getDeviceList's callback and is read by position in
     * onItemClick, so positions match grid cells one to one.
     */
    private List<HomeDevice> list = new ArrayList<>();

    /** A device-list record with the parking lock's id and key, which HomeDevice doesn't carry. */
    static class Item extends HomeDevice {
        String lockId, lockKey;

        Item() {
            super(0, null);
        }
    }

    static class ItemEntity extends BaseEntity {
        /**
         * The device records; left null when the answer has none, which getDeviceList treats as an
         * empty house.
         */
        List<Item> data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the field, so listeners and the adapter are wired only on
        // the first call; later calls reuse the same grid and list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_home, null);
            view.findViewById(R.id.mBackhome).setOnClickListener(this);
            view.findViewById(R.id.mRoom).setOnClickListener(this);
            RecyclerView mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
            mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            homeAdapter = new HomeDeviceAdapter(R.layout.item_homedevice, list);
            homeAdapter.setOnItemClickListener(this);
            mRecycler.setAdapter(homeAdapter);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused view can still be attached to the container of an earlier call; detaching it
        // first avoids handing back a view that already has a parent.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDeviceList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hiding and showing a fragment does not call onResume, so the list is also refreshed
            // here when it becomes visible.
            getDeviceList();
        }
    }

    void getDeviceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", getActivity()));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", getActivity()));
        OkHttpUtils.getInstance().postAsynJsom(ItemEntity.class, Http.getDeviceList, params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ItemEntity entity = (ItemEntity) object;
                // isAdded skips answers that arrive after the fragment has left its activity; a
                // failed answer leaves the previous list on screen.
                if (entity.isSuccess() && isAdded()) {
                    // Clearing before adding keeps repeated refreshes from piling up entries; the
                    // add-device entry is always last, e.g. three devices give four cells with it
                    // at position 3.
                    list.clear();
                    if (entity.data != null) {
                        list.addAll(entity.data);
                    }
                    list.add(new HomeDevice(404, "添加设备"));
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** True when a user with a verified house is logged in; otherwise leads to login or the house list. */
    boolean hasHouse() {
        String state = PrefrenceUtils.getStringUser("state", getActivity());
        // Only state 2 passes; state 0 toasts and opens login, and any other value toasts and
        // opens the house list.
        if (state.equals("2")) {
            return true;
        }
        showToast(state.equals("0") ? "请先登录" : "请先认证房屋");
        openActivity(state.equals("0") ? Login_Activity.class : HousingList.class);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackhome:
                // Does nothing itself except send the drawer broadcast.
                getActivity().sendBroadcast(new Intent("com.norvalin.drawer"));
                break;
            case R.id.mRoom:
                if (hasHouse()) {
                    openActivity(MyRoomActivity.class);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        if (!hasHouse()) {
            return;
        }
        HomeDevice device = list.get(position);
        Intent intent = null;
        // Dispatch by typeId; a typeId with no case, e.g. 6, leaves intent null and the tap does
        // nothing.
        switch (device.getTypeId()) {
            case 404:
                // no room chosen here: the house's name, and -200 as the device pickers take for no room
                intent = new Intent(getActivity(), NewSelectDeviceActivity.class)
                        .putExtra("name", PrefrenceUtils.getStringUser("HOUSING", getActivity())).putExtra("roomID", -200);
                break;
            case 1:
                intent = new Intent(getActivity(), SmartHomeHostActivity.class);
                break;
            case 2:
                intent = new Intent(getActivity(), LockControlActivity.class)
                        .putExtra("lockid", device.getMacAddr()).putExtra("id", device.getId());
                break;
            case 3:
                intent = new Intent(getActivity(), HmhwMainActivity.class).putExtra("mac", device.getMacAddr())
                        .putExtra("name", device.getAlias()).putExtra("deviceID", device.getId());
                break;
            case 4:
                // Only the 404 entry is built as a plain HomeDevice, so a type 4 record here is an
                // Item; its lockId is preferred, and macAddr is used when lockId is null.
                Item lock = (Item) device;
                intent = new Intent(getActivity(), BxParkActivity.class)
                        .putExtra("lockMac", lock.lockId != null ? lock.lockId : lock.getMacAddr())
                        .putExtra("lockKey", lock.lockKey).putExtra("name", device.getAlias())
                        .putExtra("deviceID", device.getId());
                break;
            case 5:
                intent = new Intent(getActivity(), EZUIKitActivity.class);
                break;
            case 7:
                // The gateway must be configured on this phone in DeviceManage, looked up by its
                // MAC; without it the tap stops with a toast.
                Device gateway = DeviceManage.getInstance().getDevice(device.getMacAddr());
                if (gateway == null) {
                    showToast("网关未在本机配置，请先添加网关");
                    return;
                }
                intent = new Intent(getActivity(), HmMainActivity.class).putExtra("deviceID", device.getId())
                        .putExtra("id", gateway.getHmDeviceSDK().getDeviceID())
                        .putExtra("mac", device.getMacAddr()).putExtra("device", gateway);
                break;
            case 8:
                intent = new Intent(getActivity(), WatcheMainActivity.class).putExtra("imei", device.getMacAddr())
                        .putExtra("name", device.getAlias()).putExtra("deviceID", device.getId());
                break;
            case 9:
                // Camera entries open the Lechange phone-binding screen rather than a live view.
                intent = new Intent(getActivity(), LCBindphoneActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
