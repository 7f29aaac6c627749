/*
 * Lists blood-pressure readings, one row per Mmhgandbpm record, with its two values and its record
 * time.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Mmhgandbpm;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 血压
 */

public class MmhgAdapter extends BaseQuickAdapter<Mmhgandbpm, BaseViewHolder> {
    public MmhgAdapter(@LayoutRes int layoutResId, @Nullable List<Mmhgandbpm> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mmhgandbpm item) {
        // getDbp is labelled 舒张压 (diastolic) and getSdp 收缩压 (systolic); for 80 and 120 the row
        // reads 舒张压80/收缩压120.
        helper.setText(R.id.name, "舒张压" + item.getDbp() + "/收缩压" + item.getSdp());

        // On ParseException the time view is not written at all.
        try {
            String time = StringUtils.longToDate(item.getRecordTime());
            helper.setText(R.id.time, time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
