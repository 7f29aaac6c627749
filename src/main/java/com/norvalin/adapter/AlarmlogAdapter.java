/*
 * Supplies the two texts of each alarm row to the shared row adapter: the title joined to the
 * device name, and the alarm time.
 */
package com.norvalin.adapter;

import android.content.Context;

import com.norvalin.ijia.adapter.RowAdapter;
import com.norvalin.model.Alarmlog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The home's alarms: title and device, and when. */
public class AlarmlogAdapter extends RowAdapter<Alarmlog> {

    public AlarmlogAdapter(Context context, List<Alarmlog> list) {
        super(context, list);
    }

    @Override
    protected String name(int position) {
        return getItem(position).getTitle() + " " + getItem(position).getChildDeviceName();
    }

    @Override
    protected String state(int position) {
        // The time is read as epoch milliseconds and shown without a year; 14:05 on 7 March shows
        // as "03-07 14:05".
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(getItem(position).getTime()));
    }
}
