/*
 * Lists cars whose authentication is pending or was refused. convert sets the plate number, and a
 * status icon for status 0 (pending) or 2 (refused). It registers a click on mCheck and shows or
 * hides the details panel from the item's show flag. It fills the audit opinion, owner name, and
 * application and audit times, then loads the car image with Glide.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.UnAuthenticateCar;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class UnAuthenticateCarAdapter extends BaseQuickAdapter<UnAuthenticateCar, BaseViewHolder> {
    public UnAuthenticateCarAdapter(@LayoutRes int layoutResId, @Nullable List<UnAuthenticateCar> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnAuthenticateCar item) {
        helper.setText(R.id.name, item.getLicensePlateId());
        // Only statuses 0 and 2 set an icon. Any other value leaves the icon the recycled row
        // already had.
        if (item.getAuthenticate() == 0) {
            helper.setImageDrawable(R.id.type, mContext.getResources().getDrawable(R.mipmap.shenghezhong));
        } else if (item.getAuthenticate() == 2) {
            helper.setImageDrawable(R.id.type, mContext.getResources().getDrawable(R.mipmap.shenhejujie));
        }
        helper.addOnClickListener(R.id.mCheck);
        // setGone shows the details panel when isShow is true and removes it from the layout when
        // it is false. Toggling the flag and rebinding the row expands or collapses it.
        helper.setGone(R.id.mInfor, item.isShow());
        helper.setText(R.id.mOpinion, "审核意见：" + item.getAuditReason());
        helper.setText(R.id.mName, "车主姓名：" + item.getRealName());


        // Both times are formatted in one try block. If the application time throws, the audit
        // line is not updated at all.
        try {
            String stime = StringUtils.long2String(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.mStime, "申请时间：" + stime);
            // An audit time of 0 means no audit yet, and the audit line is cleared.
            if (item.getAuditTime() != 0) {
                String etime = StringUtils.long2String(item.getAuditTime(), "yyyy-MM-dd HH:mm:ss");
                helper.setText(R.id.mEtime, "审核时间：" + etime);
            } else {
                helper.setText(R.id.mEtime, "");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Glide.with(mContext).load(item.getCarImage()).crossFade().into((ImageView) helper.getView(R.id.mImage));

    }
}
