/*
 * Fills one row per lease with its name and its monthly price. The row layout is inflated from the
 * base adapter's context only when no recycled row is available.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.ijia.R;
import com.norvalin.model.VehicleLease;

import java.util.List;

/**
 * The user's own lease listings in the swipe-menu list: address and monthly price per row.
 */
public class ZhangdanAdapter extends JwyBaseAdapter<VehicleLease> {
    public ZhangdanAdapter(Context context, List<VehicleLease> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zhangdan, parent, false);
        }
        VehicleLease item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.price)).setText(item.getPriceOfMouth() + "元/月");
        return convertView;
    }
}
