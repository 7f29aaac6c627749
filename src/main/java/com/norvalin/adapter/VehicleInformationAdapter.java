/*
 * Binds VehicleInformationquery rows: for each item, convert copies six fields into the text views
 * of the row layout given to the constructor.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.VehicleInformationquery;

import java.util.List;

public class VehicleInformationAdapter extends BaseQuickAdapter<VehicleInformationquery, BaseViewHolder> {

    /**
     * layoutResId is the row layout; the data list, which may be null, is handed to
     * BaseQuickAdapter as given.
     */
    public VehicleInformationAdapter(@LayoutRes int layoutResId, @Nullable List<VehicleInformationquery> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleInformationquery item) {
        helper.setText(R.id.carname,item.getCarname());
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.type,item.getType());
        helper.setText(R.id.number,item.getNumber());
        // Only the time id is taken from org.litepal.R; the other five come from the imported
        // com.norvalin.ijia.R.
        helper.setText(org.litepal.R.id.time,item.getTime());
        helper.setText(R.id.address,item.getAddress());


    }
}
