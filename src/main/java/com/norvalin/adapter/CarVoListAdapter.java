/*
 * Shows each CarVoList item as one row of the layout given to the constructor, writing only its
 * license plate identifier into the row's text view.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.CarVoList;

import java.util.List;

import org.litepal.R;

public class CarVoListAdapter extends BaseQuickAdapter<CarVoList, BaseViewHolder> {


    /**
     * The list may be null, as its annotation allows.
     */
    public CarVoListAdapter(@LayoutRes int layoutResId, @Nullable List<CarVoList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarVoList item) {
        helper.setText(R.id.text,item.getLicensePlateId());

    }
}
