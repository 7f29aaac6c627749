/*
 * Renders an event row with its title, a year-month-day creation date and a picture fetched from a
 * fixed server host.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyEvent;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class PartyEventAdapter extends BaseQuickAdapter<PartyEvent, BaseViewHolder> {
    public PartyEventAdapter(@LayoutRes int layoutResId, @Nullable List<PartyEvent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyEvent item) {
        helper.setText(R.id.name, item.getTitle());
        String time = "";
        // A ParseException is logged and leaves the date blank.
        try {
            time = StringUtils.long2String(item.getCreateTime(),"yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(org.litepal.R.id.time,time);
        // The stored image value is appended straight after the host with no separator added, so a
        // path such as "/img/a.jpg" becomes the full address; the drawable placeholder shows until
        // the load completes.
        Glide.with(mContext)
                .load("http://server.example:9000"+item.getImages())
                    .placeholder(R.drawable.first_image)
                .into((ImageView) helper.getView(org.litepal.R.id.image));
    }
}
