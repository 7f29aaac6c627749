/*
 * Shows repair requests in a multi-layout list. Each item's type picks one of three registered
 * layouts: text only, one image, or several images. convert first fills the fields that every
 * layout has: type name, content, a state badge and the creation date. It then loads the images
 * that the chosen layout has room for, by switching on the holder's view type.
 */
package com.norvalin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Repair;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class RepairAdapter extends BaseMultiItemQuickAdapter<Repair, BaseViewHolder> {
    /**
     * The list is untyped. Its items must be Repair objects whose item type is 1, 2 or 3, so that
     * a registered layout exists for them.
     */
    public RepairAdapter(List data) {
        super(data);
        // 1: text only, 2: one image, 3: several images
        addItemType(1, R.layout.item_text_repair);
        addItemType(2, R.layout.item_image_repair);
        addItemType(3, R.layout.item_imagemore_repair);

    }

    @Override
    protected void convert(BaseViewHolder helper, Repair item) {
        helper.setText(R.id.type, item.getTypeName());
        helper.setText(R.id.content, item.getContent());
        // Only states 0, 1, 2 and 4 are shown. State 3 and any other value clear the text and
        // badge.
        int state = item.getState();
        if (state == 0) {
            helper.setText(R.id.state,"待处理");
            helper.setBackgroundRes(R.id.state, R.drawable.btn_daojiao_red);
        }else if (state == 1) {
            helper.setText(R.id.state,"处理中");
            helper.setBackgroundRes(R.id.state, R.drawable.btn_daojiao_lanse);
        }else if (state == 2) {
            helper.setText(R.id.state,"已完成");
            helper.setBackgroundRes(R.id.state, R.drawable.btn_daojiao_lushe);
        }else if (state == 4) {
            helper.setText(R.id.state,"已关闭");
            helper.setBackgroundRes(R.id.state, R.drawable.btn_daojiao_red);
        }else {
            helper.setText(R.id.state, "");
            helper.setBackgroundRes(R.id.state, 0);
        }
        // If long2String throws ParseException, the creation date shows as empty.
        String time = "";
        try {
            time = StringUtils.long2String(item.getCreateAt(), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.createTime, time);
        switch (helper.getItemViewType()) {
            case 1:

                break;
            case 2:
                // In the one-image layout, the whole images string is used as a single URL.
                Glide.with(mContext).load(item.getImages()).crossFade().into((ImageView) helper.getView(R.id.image1));
                break;
            case 3:
                // The images string is split on commas. For example, "a,b,c,d" gives four parts,
                // and only the first three are shown. A string with no comma gives one part, and
                // no image is loaded.
                String[] split = item.getImages().split(",");
                // With exactly two parts, image1 and image2 are filled and image3 is left as it
                // was.
                if (split.length == 2) {
                    Glide.with(mContext).load(split[0]).crossFade().into((ImageView) helper.getView(R.id.image1));
                    Glide.with(mContext).load(split[1]).crossFade().into((ImageView) helper.getView(R.id.image2));
                }
                if (split.length > 2) {
                    Glide.with(mContext).load(split[0]).crossFade().into((ImageView) helper.getView(R.id.image1));
                    Glide.with(mContext).load(split[1]).crossFade().into((ImageView) helper.getView(R.id.image2));
                    Glide.with(mContext).load(split[2]).crossFade().into((ImageView) helper.getView(R.id.image3));
                }

                break;
        }

    }
}
