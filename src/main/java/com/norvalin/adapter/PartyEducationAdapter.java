/*
 * Binds an education entry to a row by setting its title and loading its image into the row's
 * image view.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyEducation;

import java.util.List;

public class PartyEducationAdapter extends BaseQuickAdapter<PartyEducation, BaseViewHolder> {
    public PartyEducationAdapter(@LayoutRes int layoutResId, @Nullable List<PartyEducation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyEducation item) {
        helper.setText(R.id.name, item.getTitle());
        // Glide loads the image value exactly as stored, with no host prefix, and shows the mipmap
        // placeholder until the load finishes.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.mipmap.tingcheweia)
                .into((ImageView) helper.getView(org.litepal.R.id.image));
    }
}
