/*
 * Binds alarm records of type RsRecord.RecordVo to ListView rows, reusing each row view through a
 * Blurb holder stored as the view's tag. Each row shows the device name, the content, the time and
 * the second fields, plus a weekday that StringUtils.dayForWeek derives from the time. A header
 * strip appears only when a row's time differs from the previous row's time, so consecutive
 * records that share a time are grouped under one strip.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.RsRecord;
import com.norvalin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Alarmmsg2Adapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<RsRecord.RecordVo> carts;
    /**
     * time1, time2 and timesecond are overwritten on every getView, so they only carry values
     * within one call.
     */
    String time1 = "qqq";
    String time2 = "qqqq";

    String timesecond = "1";
    List<String> list = new ArrayList<String>();
    Context context;

    public Alarmmsg2Adapter(Context context, List<RsRecord.RecordVo> dates) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.carts = dates;
    }


    @Override
    public int getCount() {
        // The row count comes from the list given to the constructor, so carts must not be null.
        return carts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Blurb blurb;
        // A null convertView means there is no recycled row, so a new view is inflated and its
        // child views are looked up once into a Blurb. Recycled rows get that Blurb back from the
        // tag.
        if (convertView == null) {
            blurb = new Blurb();
            // 获得view
            convertView = layoutInflater.inflate(R.layout.item_alarmmsg, null);
            // 初始化控件
            blurb.week = (TextView) convertView.findViewById(R.id.week);
            blurb.name = (TextView) convertView.findViewById(R.id.name);
            blurb.msg = (TextView) convertView.findViewById(R.id.msg);
            blurb.mLineartime = (LinearLayout) convertView.findViewById(R.id.mLineartime);


            blurb.time = (TextView) convertView.findViewById(R.id.time);
            blurb.second = (TextView) convertView.findViewById(R.id.second);

            // 给bean进行赋值
            convertView.setTag(blurb);
        } else {
            blurb = (Blurb) convertView.getTag();
        }

        blurb.name.setText(carts.get(position).getDEVICENAME());
        blurb.msg.setText(carts.get(position).getCONTENT());
        blurb.time.setText(carts.get(position).getTime());
        blurb.second.setText(carts.get(position).getSecond());

        time1 = carts.get(position).getTime();
        // Row 0 is compared with the fixed string "ds", so its strip is shown unless its own time
        // equals that string when case is ignored.
        if (position == 0) {
            time2 = "ds";
        } else
            time2 = carts.get(position - 1).getTime();

        // If dayForWeek throws, timesecond is cleared so no weekday is shown for this row.
        try {
            timesecond = StringUtils.dayForWeek(time1);
        } catch (Exception e) {
            e.printStackTrace();
            timesecond = "";
        }
        blurb.week.setText(timesecond);
        // The strip is visible when this row's time and the previous row's time differ, ignoring
        // case. For times t, t, u at rows 0 to 2, the strip shows, hides, then shows.
        blurb.mLineartime.setVisibility(time1.compareToIgnoreCase(time2) != 0 ? View.VISIBLE : View.GONE);


        return convertView;
    }


    class Blurb {
        TextView msg;
        TextView name;
        TextView time;
        TextView second;
        TextView week;
        LinearLayout mLineartime;

    }
}
