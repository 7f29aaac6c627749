/*
 * Shows TopicList items as rows inflated from the layout passed to the constructor, each row
 * showing the item's name.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.TopicList;

import java.util.List;

public class AddNeighborhoodAdapter extends BaseQuickAdapter<TopicList, BaseViewHolder> {


    public AddNeighborhoodAdapter(@LayoutRes int layoutResId, @Nullable List<TopicList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicList item) {

        // Registering the name view for child clicks sends taps on it to the adapter's item-child
        // click listener, which receives the view and the row position.
        helper.setText(R.id.name,item.getName())
                .addOnClickListener(R.id.name);


    }
}
