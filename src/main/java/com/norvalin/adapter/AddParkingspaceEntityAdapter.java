/*
 * Adapts AddParkingspace items to rows inflated from the layout resource given to the constructor,
 * passing the layout and the list straight to BaseQuickAdapter; the list may be null, as its
 * annotation allows.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.AddParkingspace;

import java.util.List;

public class AddParkingspaceEntityAdapter extends BaseQuickAdapter<AddParkingspace, BaseViewHolder> {


    public AddParkingspaceEntityAdapter(@LayoutRes int layoutResId, @Nullable List<AddParkingspace> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddParkingspace item) {


    }
}
