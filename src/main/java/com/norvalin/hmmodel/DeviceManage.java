package com.norvalin.hmmodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrezo.hmapisdkv1.utils.HmUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's Wi-Fi gateways by MAC, kept in the preferences so a gateway's cloud id and name outlive the run that
 * added it (read afresh for each new application context).
 */
public class DeviceManage {
    private static DeviceManage instance;
    private final Gson gson = new Gson();
    private final Context context = HmUtils.mContext;
    private final Map<String, Device> devices;

    private DeviceManage() {
        Map<String, Device> saved = gson.fromJson(prefs().getString("devices", null),
                new TypeToken<LinkedHashMap<String, Device>>() {}.getType());
        devices = saved == null ? new LinkedHashMap<String, Device>() : saved;
    }

    public static synchronized DeviceManage getInstance() {
        if (instance == null || instance.context != HmUtils.mContext) instance = new DeviceManage();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hm_devices", Context.MODE_PRIVATE);
    }

    public Device getDevice(String mac) {
        return mac == null ? null : devices.get(mac.toUpperCase());
    }

    public void addDevice(Device device) {
        if (device == null || device.getMac() == null) return;
        devices.put(device.getMac().toUpperCase(), device);
        prefs().edit().putString("devices", gson.toJson(devices)).apply();
    }

    /** Drops the gateway here and unbinds its device record (id) at the server, so it leaves the home tab. */
    public void unbind(String mac, int id, HttpCallBack done) {
        devices.remove(mac.toUpperCase());
        prefs().edit().putString("devices", gson.toJson(devices)).apply();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, Http.myunBindDevice, params, done);
    }
}
