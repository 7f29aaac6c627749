/*
 * Fills an advice list row with the title and a year-month-day creation date, formatted from the
 * item's long timestamp.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyAdvice;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class PartyAdviceAdapter extends BaseQuickAdapter<PartyAdvice, BaseViewHolder> {
    public PartyAdviceAdapter(@LayoutRes int layoutResId, @Nullable List<PartyAdvice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyAdvice item) {
        // The title is written only when it is non-null; otherwise the name view is not touched.
        if (item.getTitle()!=null) {
            helper.setText(R.id.name, item.getTitle());
        }
        String time = "";
        // A ParseException leaves the date string empty, so the time view is cleared, not left
        // unset.
        try {
            time = StringUtils.long2String(item.getCreateTime(),"yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(org.litepal.R.id.time,time);
    }
}
