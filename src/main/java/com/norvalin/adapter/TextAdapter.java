package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.model.PartyUnit;

import java.util.List;

/**
 * 党组织单位列表（每行一个单位名）
 */
public class TextAdapter extends BaseAdapter {

    private List<PartyUnit> list;
    private LayoutInflater inflater;

    public TextAdapter(Context context, List<PartyUnit> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getUnit_name());
        return convertView;
    }
}
