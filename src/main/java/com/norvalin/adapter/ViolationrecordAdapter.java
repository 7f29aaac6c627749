/*
 * Fills one row per violation record from its getters, in the row layout the caller gives, which
 * must hold the five text ids used here.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Violationrecord;

import java.util.List;

/**
 * One traffic violation per row: when, where, what, the fine and the points.
 */
public class ViolationrecordAdapter extends BaseQuickAdapter<Violationrecord, BaseViewHolder> {
    public ViolationrecordAdapter(@LayoutRes int layoutResId, @Nullable List<Violationrecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Violationrecord item) {
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.address, item.getAddress());
        helper.setText(R.id.content, item.getContent());
        // The fine and the points get fixed label prefixes, and the fine also gets a currency
        // suffix, so a price of 200 shows as the fine label, 200, then yuan.
        helper.setText(R.id.price, "罚款：" + item.getPrice() + "元");
        helper.setText(R.id.score, "扣分：" + item.getScore());
    }
}
