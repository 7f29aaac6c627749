/*
 * Copies a dues record's name, amount and time straight into three text views, with no formatting
 * or checks.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyMydues;

import java.util.List;

public class PartyMyduesAdapter extends BaseQuickAdapter<PartyMydues, BaseViewHolder> {
    public PartyMyduesAdapter(@LayoutRes int layoutResId, @Nullable List<PartyMydues> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyMydues item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.dues, item.getDues());
        // The time is shown as the model returns it, unlike the rows that convert a long
        // timestamp.
        helper.setText(org.litepal.R.id.time,item.getTime());
    }
}
