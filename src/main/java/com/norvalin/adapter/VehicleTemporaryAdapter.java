/*
 * Binds VehicleTemporary rows, showing the license plate plus the visit and leave dates, formatted
 * from epoch milliseconds as yyyy-MM-dd.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.VehicleTemporary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VehicleTemporaryAdapter extends BaseQuickAdapter<VehicleTemporary, BaseViewHolder> {


    public VehicleTemporaryAdapter(@LayoutRes int layoutResId, @Nullable List<VehicleTemporary> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleTemporary item) {
        helper.setText(R.id.name,item.getLicensePlateId());
        // Starts empty, so if formatting throws, the row still shows the label with no date.
        String time = "";
        try {
            time = long2String(item.getExpireTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.setText(org.litepal.R.id.time,"离场时间:  "+time);
        String timeStart = "";
        try {
            timeStart = long2String(item.getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.setText(R.id.startTime,"来访时间:  "+timeStart);
    }

    /**
     * Formats epoch milliseconds as a date in the device's default time zone, so 86400000 gives
     * 1970-01-02 when that zone is UTC. A new SimpleDateFormat is made on each call, so no
     * formatter is shared between rows.
     */
    public String long2String(long currentTime) throws ParseException {
        Date dateOld = new Date(currentTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String temp = df.format(dateOld);
        return temp;
    }
}
