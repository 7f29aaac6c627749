/*
 * Shows notices in a RecyclerView list with several row types. Each item's type picks a layout:
 * type 1 a text-only layout, type 2 a single-image layout and type 3 a multi-image layout. Every
 * row gets a title, a source and a formatted creation time, and types 2 and 3 then load their
 * images with Glide.
 */
package com.norvalin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.AppNotice;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class AppNoticeAdapter extends BaseMultiItemQuickAdapter<AppNotice, BaseViewHolder> {



    public AppNoticeAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_text_view);
        addItemType(2, R.layout.item_image1_view);
        addItemType(3, R.layout.item_image_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppNotice item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.noticeSource,item.getNoticeSource());
        String    time = "";
        // If long2String throws ParseException, the time view is set to the empty string.
        try {
            time = StringUtils.long2String(item.getCreateAt(),"yyyy年MM月dd日 HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.time,time);
        switch (helper.getItemViewType()) {

            case 2:
                Glide.with(mContext).load(item.getImages()).crossFade().into((ImageView) helper.getView(R.id.image1));

                break;
            case 3:
                //多图新闻布局
                String[] split = item.getImages().split(",");
                Glide.clear((ImageView) helper.getView(R.id.image1));
                Glide.clear((ImageView) helper.getView(R.id.image2));
                Glide.clear((ImageView) helper.getView(R.id.image3));
                if (split.length==2) {
                    Glide.with(mContext).load(split[0]).crossFade().into((ImageView) helper.getView(R.id.image1));
                    Glide.with(mContext).load(split[1]).crossFade().into((ImageView) helper.getView(R.id.image2));
                }

                // More than two parts fill the three views in order and the rest are ignored, so
                // "a,b,c,d" loads a, b and c.
                if (split.length>2) {
                    Glide.with(mContext).load(split[0]).crossFade().into((ImageView) helper.getView(R.id.image1));
                    Glide.with(mContext).load(split[1]).crossFade().into((ImageView) helper.getView(R.id.image2));
                    Glide.with(mContext).load(split[2]).crossFade().into((ImageView) helper.getView(R.id.image3));
                }



                break;

        }
    }
}
