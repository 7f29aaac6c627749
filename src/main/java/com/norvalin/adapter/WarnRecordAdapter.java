package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.hmmodel.WarnRecord;
import com.norvalin.ijia.R;

import java.util.List;

/**
 * The alarm history of a sub-device: what happened and when.
 */
public class WarnRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<WarnRecord> list;

    public WarnRecordAdapter(Context context, List<WarnRecord> list) {
        this.inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.item_warn_record, parent, false);
        }
        WarnRecord item = list.get(position);
        ((TextView) convertView.findViewById(R.id.msg)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.time)).setText(item.getTime());
        return convertView;
    }
}
