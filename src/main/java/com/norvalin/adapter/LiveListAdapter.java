/*
 * Holds a list of Pushlist items for a RecyclerView; BaseQuickAdapter inflates the layout given to
 * the constructor for each row.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.Pushlist;

import java.util.List;

/**
 * 直播列表
 */

public class LiveListAdapter extends BaseQuickAdapter<Pushlist, BaseViewHolder> {
    /**
     * data may be null, as the annotation allows.
     */
    public LiveListAdapter(@LayoutRes int layoutResId, @Nullable List<Pushlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pushlist item) {


    }


}
