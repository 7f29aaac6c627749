/*
 * Fills each row of a list of HwControl items with its alias, using BaseQuickAdapter to inflate
 * the given layout and to recycle rows.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.HwControl;

import java.util.List;

/**
 * 硬件控制
 */

public class HwControlAdapter extends BaseQuickAdapter<HwControl, BaseViewHolder> {
    public HwControlAdapter(@LayoutRes int layoutResId, @Nullable List<HwControl> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HwControl item) {

        // The alias is the only value written to the row; no other field of the item is read.
        helper.setText(R.id.name, item.getAlias());


    }


}
