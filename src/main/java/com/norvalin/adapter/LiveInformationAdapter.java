/*
 * Binds each LiveInformation item to a row showing its date, title and image. The date is
 * formatted through StringUtils, and Glide loads the picture asynchronously.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.LiveInformation;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

import org.litepal.R;

/**
 * 直播资讯
 */

public class LiveInformationAdapter extends BaseQuickAdapter<LiveInformation, BaseViewHolder> {
    public LiveInformationAdapter(@LayoutRes int layoutResId, @Nullable List<LiveInformation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInformation item) {
        // Starts empty, so a ParseException leaves the time view blank instead of failing the row.
        String time = "";
        try {
            // Formats the live date as year, month and day joined by dashes.
            time = StringUtils.long2String(item.getLiveDate(), "yyyy-MM-dd");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.time, time);
        helper.setText(R.id.title, item.getTitle());
        // Glide shows the sh_list1 drawable until the image loads. The request is tied to the
        // row's ImageView, so a recycled row gets the new image.
        Glide.with(mContext)
                .load(item.getLiveImage())
                .placeholder(com.norvalin.ijia.R.drawable.sh_list1)
                .into(((ImageView) helper.getView(com.norvalin.ijia.R.id.img)));
    }


}
