/*
 * Shows an online-list row with a labelled name, a labelled post and a photo loaded from a fixed
 * server host.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyOnlineList;

import java.util.List;

public class PartyOnlineAdapter extends BaseQuickAdapter<PartyOnlineList, BaseViewHolder> {
    public PartyOnlineAdapter(@LayoutRes int layoutResId, @Nullable List<PartyOnlineList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyOnlineList item) {
        // Labels are plain string concatenation, so a null value appears as the text "null".
        helper.setText(R.id.name, "姓名： "+item.getAtelierName());
        helper.setText(R.id.position, "岗位： "+item.getAtelierStation());
        // The image path is appended straight after the host, and the placeholder stays in the
        // view while Glide loads.
        Glide.with(mContext)
                .load("http://server.example:9000"+item.getAtelierImage())
                    .placeholder(R.drawable.first_image)
                .into((ImageView) helper.getView(org.litepal.R.id.image));
    }
}
