/*
 * Lists parking lots as rows, each holding only the lot's name in a single text view.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.ParkingLot;

import java.util.List;

import org.litepal.R;

/**
 * 停车场列表
 */

public class ParkingLotlistAdapter extends BaseQuickAdapter<ParkingLot, BaseViewHolder> {
    public ParkingLotlistAdapter(@LayoutRes int layoutResId, @Nullable List<ParkingLot> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingLot item) {

        // The name is the only field read from ParkingLot; nothing else about the lot reaches the
        // row.
        helper.setText(R.id.text, item.getName());


    }


}
