/*
 * Shows an announcement row as its title plus its creation time, formatted as a year-month-day
 * date.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyAnnouncement;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class PartyAnnounceAdapter extends BaseQuickAdapter<PartyAnnouncement, BaseViewHolder> {
    public PartyAnnounceAdapter(@LayoutRes int layoutResId, @Nullable List<PartyAnnouncement> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyAnnouncement item) {
        // The title is set with no null check, unlike the advice adapters.
        helper.setText(R.id.name, item.getTitle());
        String time = "";
        // Conversion failure is logged and leaves an empty string, so the time view always
        // receives a value.
        try {
            time = StringUtils.long2String(item.getCreateTime(),"yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(org.litepal.R.id.time,time);
    }
}
