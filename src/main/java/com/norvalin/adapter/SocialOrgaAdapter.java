/*
 * Lists social-organisation records in a BaseQuickAdapter list. Each row shows the title and
 * creation time, and a cover image loaded with Glide when the record has an image path.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.Records;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

import org.litepal.R;

public class SocialOrgaAdapter extends BaseQuickAdapter<Records, BaseViewHolder> {
    public SocialOrgaAdapter(@LayoutRes int layoutResId, @Nullable List<Records> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Records item) {
        helper.setText(R.id.text,item.getTitle());
        String time = "";
        try {
            // If longToDate throws ParseException, the time shows as empty.
            time = StringUtils.longToDate(item.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.time,time);
        // The image path is appended to a fixed server prefix. The first_image drawable shows
        // while the image loads. With an empty path nothing is loaded, so a recycled row keeps its
        // previous image.
        if (!StringUtils.isEmpty(item.getImages())) {
            Glide.with(mContext).load("http://building.example:9000" + item.getImages()).placeholder(com.norvalin.ijia.R.drawable.first_image).into((ImageView) helper.getView(R.id.image));
        }


    }
}
