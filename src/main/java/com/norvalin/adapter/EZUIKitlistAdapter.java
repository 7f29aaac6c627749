/*
 * Lists camera channels. Each row shows the channel name, an online or offline status in green or
 * red, and a snapshot that Glide loads while a placeholder drawable is shown.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.entity.CameraListEntity;
import com.norvalin.ijia.R;

import java.util.List;

public class EZUIKitlistAdapter extends BaseQuickAdapter<CameraListEntity.DataBean.RecordsBean.ChannelListBean, BaseViewHolder> {
    public EZUIKitlistAdapter(@LayoutRes int layoutResId, @Nullable List<CameraListEntity.DataBean.RecordsBean.ChannelListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraListEntity.DataBean.RecordsBean.ChannelListBean item) {

        helper.setText(R.id.name, item.getName());
        // The check is exact and case-sensitive: only "ON" counts as online. "on", any other value
        // and a null status all fall to the offline branch, because equals is called on the
        // literal.
        if (("ON").equals(item.getStatus())) {
            helper.setText(R.id.status, "在线");
            helper.setTextColor(R.id.status,mContext.getResources().getColor(R.color.green));
        } else {
            helper.setText(R.id.status, "离线");
            helper.setTextColor(R.id.status,mContext.getResources().getColor(R.color.red));
        }
        Glide.with(mContext).load(item.getSnapURL()).placeholder(R.drawable.ggsp).into((ImageView) helper.getView(R.id.image));

    }
}
