/*
 * Shows each MyLifeguidelis entry as a row with its address, name, an audit-status badge and the
 * first of its images, loaded through Glide.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.MyLifeguidelis;

import java.util.List;

/**
 * 我添加的停车位
 */

public class MyLifeguidelisAdapter extends BaseQuickAdapter<MyLifeguidelis, BaseViewHolder> {
    public MyLifeguidelisAdapter(@LayoutRes int layoutResId, @Nullable List<MyLifeguidelis> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLifeguidelis item) {
        helper.setText(R.id.address, item.getAddress());
        helper.setText(R.id.name, item.getName());
        // Only status 0 (shenhezhong) and status 2 (jujue) set a badge; any other status shows
        // no badge.
        int auditStatus = item.getAuditStatus();
        // Clearing the badge first keeps a recycled row from showing the previous item's status
        // image when this item's status sets none.
        helper.setImageDrawable(R.id.type, null);
        if (auditStatus == 0) {
            helper.setImageResource(R.id.type, R.drawable.shenhezhong);
        }
        if (auditStatus == 2) {
            helper.setImageResource(R.id.type, R.drawable.jujue);

        }
        // Only the first image is loaded, crossfading over the tingcheweia placeholder; an empty
        // list skips loading.
        if (item.getImage().size() > 0) {

            Glide.with(mContext)
                    .load(item.getImage().get(0))
                    .placeholder(R.mipmap.tingcheweia)
                    .crossFade()
                    .into(((ImageView) helper.getView(R.id.image)));
        }
    }


}
