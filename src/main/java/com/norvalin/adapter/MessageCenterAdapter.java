/*
 * Binds each MessageCenter entry to a row with its summary, last time, name, unread marker and
 * icon. Times come from StringUtils, and Glide loads the icon.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.MessageCenter;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenter, BaseViewHolder> {
    public MessageCenterAdapter(@LayoutRes int layoutResId, @Nullable List<MessageCenter> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, MessageCenter item) {

        // Summary and time are written only when a summary exists; a null summary skips both
        // views.
        if (item.getSummary() != null) {
            helper.setText(R.id.summary, item.getSummary());
            String time = "";
            try {
                // A ParseException keeps time empty, so the time view is cleared rather than left
                // unset.
                time = StringUtils.long2String(item.getLastTime(), "yyyy-MM-dd");

            } catch (ParseException e) {
                e.printStackTrace();
            }
            helper.setText(R.id.time, time);
        }


        helper.setText(R.id.name, item.getName());
        // setGone with false hides the unread marker: flag 0 removes it, and any other flag shows
        // it.
        if (item.getFlag() == 0) {
            helper.setGone(R.id.unread, false);
        } else {
            helper.setGone(R.id.unread, true);
        }

        // The first_image drawable shows until the icon URL loads.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .placeholder(R.drawable.first_image)
                .into(((ImageView) helper.getView(R.id.image)));


    }
}
