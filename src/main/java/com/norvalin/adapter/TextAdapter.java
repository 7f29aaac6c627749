/*
 * Fills Android's built-in one-line list row with each party unit's name, and reuses rows the list
 * hands back.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.model.PartyUnit;

import java.util.List;

/**
 * 党组织单位列表（每行一个单位名）
 */
public class TextAdapter extends JwyBaseAdapter<PartyUnit> {

    private LayoutInflater inflater;

    public TextAdapter(Context context, List<PartyUnit> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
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
