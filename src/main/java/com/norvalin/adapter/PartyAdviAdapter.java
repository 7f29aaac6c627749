/*
 * Fills an advice list row with its title and its creation time, formatted as a year-month-day
 * date.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyAdvi;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class PartyAdviAdapter extends BaseQuickAdapter<PartyAdvi, BaseViewHolder> {
    public PartyAdviAdapter(@LayoutRes int layoutResId, @Nullable List<PartyAdvi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyAdvi item) {
        // A null title skips the call, so the name view keeps whatever text it already held.
        if (item.getAdviceTitle()!=null) {
            helper.setText(R.id.name, item.getAdviceTitle());
        }
        String time = "";
        // If the conversion throws ParseException, the time stays empty and the row shows a blank
        // date instead of failing the bind.
        try {
            time = StringUtils.long2String(item.getAdviceCreateTime(),"yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(org.litepal.R.id.time,time);
    }
}
