/*
 * Renders each SmartParking car as a row with its plate, lot name and lock state. Clicks on the
 * lock icon are reported through the adapter's item-child click listener.
 */
package com.norvalin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.SmartParking;

import java.util.List;

public class MainCarlistAdapter extends BaseQuickAdapter<SmartParking, BaseViewHolder> {

    public MainCarlistAdapter(@LayoutRes int layoutResId, @Nullable List<SmartParking> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, SmartParking item) {
        helper.setText(R.id.car_number, item.getLicensePlateId())
                .addOnClickListener(R.id.type_image);
        helper.setText(R.id.car_address, "" + item.getParkingLotName());

        // Both branches set the action text, status text, icon and colour, so a recycled row never
        // keeps the last car's lock look. Status 0 gives 锁车/未锁 in red; any other value gives 解锁/已锁
        // in green.
        if ((item.getLockStatus()) == 0) {
            helper.setText(R.id.type_text, "锁车");
            helper.setText(R.id.lock_type, "未锁")
                    .setBackgroundRes(R.id.type_image, R.drawable.wy_suoche)
                    .setTextColor(R.id.lock_type, mContext.getResources().getColor(R.color.red));
        } else {
            helper.setText(R.id.type_text, "解锁");
            helper.setText(R.id.lock_type, "已锁")
                    .setBackgroundRes(R.id.type_image, R.drawable.wy_jiesuo)
                    .setTextColor(R.id.lock_type, mContext.getResources().getColor(R.color.green));
        }


    }
}
