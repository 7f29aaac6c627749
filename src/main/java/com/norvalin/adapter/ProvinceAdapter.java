/*
 * Lists provinces by putting each item's province name into the row's name view.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Province;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<Province, BaseViewHolder> {
    public ProvinceAdapter(@LayoutRes int layoutResId, @Nullable List<Province> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Province item) {
        // No formatting or null check is applied before the text is set.
        helper.setText(R.id.name, item.getProvince());
    }
}
