/*
 * Writes a studio entry's name, content and time directly into three text views, unformatted.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyOnlinestudio;

import java.util.List;

public class PartyOnlinestudioAdapter extends BaseQuickAdapter<PartyOnlinestudio, BaseViewHolder> {
    public PartyOnlinestudioAdapter(@LayoutRes int layoutResId, @Nullable List<PartyOnlinestudio> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyOnlinestudio item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.content, item.getContent());
        // The time is used exactly as the model holds it, with no timestamp conversion.
        helper.setText(org.litepal.R.id.time, item.getTime());
    }
}
