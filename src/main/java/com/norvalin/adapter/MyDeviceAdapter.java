/*
 * Fills each MyDevice row with its name, type image, time, state and message, all read straight
 * from the item.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.MyDevice;

import java.util.List;

/**
 * 我的设备
 */

public class MyDeviceAdapter extends BaseQuickAdapter<MyDevice, BaseViewHolder> {
    public MyDeviceAdapter(@LayoutRes int layoutResId, @Nullable List<MyDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDevice item) {

        helper.setText(R.id.name, item.getName());
        // getType supplies a drawable resource id, not a label, and it goes to setImageResource
        // with no mapping step.
        helper.setImageResource(R.id.type, item.getType());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.state, item.getState());
        helper.setText(R.id.msg, item.getMsg());


    }


}
