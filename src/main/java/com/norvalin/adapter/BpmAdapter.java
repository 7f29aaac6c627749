/*
 * Lists Mmhgandbpm records in rows of the given layout. Each row shows a heart-rate label followed
 * by the value, and a record time formatted by StringUtils.longToDate.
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

public class BpmAdapter extends BaseQuickAdapter<Mmhgandbpm, BaseViewHolder> {


    public BpmAdapter(@LayoutRes int layoutResId, @Nullable List<Mmhgandbpm> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Mmhgandbpm item) {
        // The label "心率 :   " is joined to getHeartRate as text, so a heart rate of 72 appears as
        // that label followed by 72.
        helper.setText(R.id.name,"心率 :   "+item.getHeartRate());
        try {
            // If longToDate throws, the time view is cleared, so a recycled row does not keep the
            // earlier item's time.
            helper.setText(R.id.time, StringUtils.longToDate(item.getRecordTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
    }
}
