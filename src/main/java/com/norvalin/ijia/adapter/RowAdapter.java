package com.norvalin.ijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.ijia.R;

import java.util.List;

/** The smart-home lists' rows: a name and a state per item (sh_item_row). */
public abstract class RowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> list;

    public RowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.sh_item_row, parent, false);
        ((TextView) view.findViewById(R.id.tv_row_name)).setText(name(position));
        ((TextView) view.findViewById(R.id.tv_row_state)).setText(state(position));
        return view;
    }

    protected abstract String name(int position);

    protected abstract String state(int position);
}
