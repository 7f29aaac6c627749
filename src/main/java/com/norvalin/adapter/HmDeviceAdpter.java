/*
 * Binds each sub-device to one reusable row layout: its name, plus an online or offline label
 * taken from isOnline().
 */
package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.hm.base.DeviceBase;
import com.norvalin.ijia.R;

import java.util.List;

/**
 * The Zigbee sub-devices of a gateway: name and whether it is online.
 */
public class HmDeviceAdpter extends JwyBaseAdapter<DeviceBase> {
    /**
     * Created once in the constructor, so each bind reuses it instead of looking it up again.
     */
    private LayoutInflater inflater;

    public HmDeviceAdpter(Context context, List<DeviceBase> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no row to recycle. A recycled row has both its fields
        // refilled below, so no old text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hm_device, parent, false);
        }
        DeviceBase item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getDeviceName());
        ((TextView) convertView.findViewById(R.id.mState)).setText(item.isOnline() ? "在线" : "离线");
        return convertView;
    }
}
