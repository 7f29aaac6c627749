/*
 * Reuses the rows built by UnBludAdapter and adds a visible Wi-Fi button to each. The button opens
 * BlueToothSetWIFIActivity with the row device's serial, type, MAC and eKey.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.intelligoo.sdk.LibDevModel;
import com.norvalin.adapter.UnBludAdapter;
import com.norvalin.ijia.BlueToothSetWIFIActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.BlueToothDeviceBean;

import java.util.List;

/** The Bluetooth key list: UnBludAdapter's rows, each with its door's "set Wi-Fi" entry. */
public class BlueToothAdapter extends UnBludAdapter {
    private final Context context;

    public BlueToothAdapter(Context context, List<BlueToothDeviceBean.BlueToothDevice> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base class builds or recycles the row. The button's visibility and listener are set
        // on every call, so a recycled row always points at its current position.
        View view = super.getView(position, convertView, parent);
        View setWifi = view.findViewById(R.id.set_wifi);
        setWifi.setVisibility(View.VISIBLE);
        setWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is looked up when the button is clicked, not when the row is built,
                // and getDev uses the position captured when the row was last bound.
                LibDevModel dev = getDev(position);
                context.startActivity(new Intent(context, BlueToothSetWIFIActivity.class).putExtra("devSn", dev.devSn)
                        .putExtra("devType", dev.devType).putExtra("devMac", dev.devMac).putExtra("eKey", dev.eKey));
            }
        });
        return view;
    }
}
