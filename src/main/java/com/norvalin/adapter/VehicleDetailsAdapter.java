/*
 * Binds VehicleDetails rows in a BaseQuickAdapter list: convert fills the time and price texts and
 * picks the background of the type badge.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.VehicleDetails;

import java.util.List;

import org.litepal.R;

public class VehicleDetailsAdapter extends BaseQuickAdapter<VehicleDetails,BaseViewHolder> {

    public VehicleDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<VehicleDetails> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleDetails item) {
        // This id comes through the imported org.litepal.R, while the other ids are written with
        // com.norvalin.ijia.R in full.
        helper.setText(R.id.time,item.getTime());
        helper.setText(com.norvalin.ijia.R.id.price,item.getPrice());
        // A type of 0 shows the weijiao mipmap, and any other value shows yijiao.
        if (item.getType() == 0){
            helper.setBackgroundRes(com.norvalin.ijia.R.id.type,com.norvalin.ijia.R.mipmap.weijiao);
        }else {
            helper.setBackgroundRes(com.norvalin.ijia.R.id.type,com.norvalin.ijia.R.mipmap.yijiao);
        }
    }
}
