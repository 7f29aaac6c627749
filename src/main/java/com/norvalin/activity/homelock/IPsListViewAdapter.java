package com.norvalin.activity.homelock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.model.Module;

import java.util.List;

/** The lock gateways found by the scan: IP and MAC, the chosen one marked. */
public class IPsListViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Module> modules;
    private int selected = -1;

    public IPsListViewAdapter(Context context, List<Module> modules) {
        this.context = context;
        this.modules = modules;
    }

    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_lock_device, parent, false);
        Module m = modules.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(m.getIp());
        ((TextView) view.findViewById(R.id.mac)).setText(m.getMac());
        view.setActivated(position == selected);
        return view;
    }
}
