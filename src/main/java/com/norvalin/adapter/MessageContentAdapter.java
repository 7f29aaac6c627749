/*
 * Binds each MessageContent entry to a row with its name, creation time, icon and a body joined
 * from its text pieces.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.MessageContent;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class MessageContentAdapter extends BaseQuickAdapter<MessageContent, BaseViewHolder> {
    public MessageContentAdapter(@LayoutRes int layoutResId, @Nullable List<MessageContent> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, MessageContent item) {
        helper.setText(R.id.name, item.getName());


        String time = "";
        try {
            // Formats as year年month月day日, then two spaces, then 24-hour HH:mm; a ParseException
            // keeps the empty string.
            time = StringUtils.long2String(item.getCreateTime(), "yyyy年MM月dd日  HH:mm");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.time, time);


        Glide.with(mContext)
                .load(item.getIconUrl())
                .placeholder(R.drawable.first_image)
                .into(((ImageView) helper.getView(R.id.image)));
        // Pieces are joined in list order with no separator, so the texts "Hi " and "there" give
        // "Hi there". A null list leaves the content view untouched.
        if (item.getMessageContentList() != null) {
            String content = "";
            for (MessageContent.MessageContentListBean listBean : item.getMessageContentList()) {


                String text = listBean.getText();

                content = content + text;
            }

            helper.setText(R.id.content, content);
        }

    }
}
