/*
 * Fills each row of a list of HwCustom items with its name; BaseQuickAdapter inflates the layout
 * passed to the constructor and calls convert once for each bound row.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.HwCustom;

import java.util.List;

/**
 * 自定义
 */

public class HwCustomAdapter extends BaseQuickAdapter<HwCustom, BaseViewHolder> {
    public HwCustomAdapter(@LayoutRes int layoutResId, @Nullable List<HwCustom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HwCustom item) {

        // Only the name view is written; the layout's other views keep their inflated state.
        helper.setText(R.id.name, item.getName());


    }


}
