package com.norvalin.activity.homelock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.ijia.R;

import java.util.List;

/** The Bluetooth locks found by the scan: name and address, the chosen one marked. */
public class ListViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<BlueTooth_item__Bean> items;
    private int selected = -1;

    public ListViewAdapter(Context context, List<BlueTooth_item__Bean> items) {
        this.context = context;
        this.items = items;
    }

    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_lock_device, parent, false);
        BlueTooth_item__Bean b = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(b.blueToothDevie_Name);
        ((TextView) view.findViewById(R.id.mac)).setText(b.blueToothDevie_Adress);
        view.setActivated(position == selected);
        return view;
    }
}
