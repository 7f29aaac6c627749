/*
 * Binds alarm records to a reused row, showing the content text and the time string as the record
 * supplies them, with no formatting.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.hmmodel.WarnRecord;
import com.norvalin.ijia.R;

import java.util.List;

/**
 * The alarm history of a sub-device: what happened and when.
 */
public class WarnRecordAdapter extends JwyBaseAdapter<WarnRecord> {
    /**
     * Looked up once in the constructor and reused for every new row.
     */
    private LayoutInflater inflater;

    public WarnRecordAdapter(Context context, List<WarnRecord> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a scrapped row when one is offered; both fields are overwritten, so no stale text
        // survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_warn_record, parent, false);
        }
        WarnRecord item = list.get(position);
        ((TextView) convertView.findViewById(R.id.msg)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.time)).setText(item.getTime());
        return convertView;
    }
}
