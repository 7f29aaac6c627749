/*
 * Shows news records with a title, a date and an optional picture; the date comes from StringUtils
 * and the picture from Glide.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Records;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 新闻动态
 */

public class NewsTrendsAdapter extends BaseQuickAdapter<Records, BaseViewHolder> {
    public NewsTrendsAdapter(@LayoutRes int layoutResId, @Nullable List<Records> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Records item) {
        helper.setText(R.id.name, item.getTitle());
        String time = "";
        try {
            // Uses the single-argument form of long2String, whose format is set inside
            // StringUtils; a ParseException leaves the date blank.
            time = StringUtils.long2String(item.getNewsDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.time, time);
        // The image value is a path joined to a fixed host prefix. An empty value skips the load,
        // so no request is made.
        if (!StringUtils.isEmpty(item.getImages())) {
            Glide.with(mContext)
                    .load("http://api.example:9000" + item.getImages())
                    .placeholder(R.drawable.first_image)
                    .into(((ImageView) helper.getView(R.id.image)));
        }

    }


}
