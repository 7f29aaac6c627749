package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.model.VehicleLease;

import java.util.List;

/**
 * The user's own lease listings in the swipe-menu list: address and monthly price per row.
 */
public class ZhangdanAdapter extends BaseAdapter {
    private Context context;
    private List<VehicleLease> list;

    public ZhangdanAdapter(Context context, List<VehicleLease> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhangdan, parent, false);
        }
        VehicleLease item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.price)).setText(item.getPriceOfMouth() + "元/月");
        return convertView;
    }
}
