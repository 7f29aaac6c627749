/*
 * Binds release-pass records for a BaseQuickAdapter list: convert is called once per visible row
 * with that row's holder and record. It sets the address, role, username and content text, and
 * turns the pass status into a label. For statuses 0 to 2 it also sets a background colour. It
 * then formats the pass time as yyyy-MM-dd and loads the head image with Glide.
 */
package com.norvalin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.ReleasePass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReleasePassAdapter extends BaseQuickAdapter<ReleasePass, BaseViewHolder> {
    public ReleasePassAdapter(@LayoutRes int layoutResId, @Nullable List<ReleasePass> data) {
        super(layoutResId, data);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void convert(BaseViewHolder helper, ReleasePass item) {
        helper.setText(R.id.address,item.getAddress());
        helper.setText(R.id.role,item.getRole());
        helper.setText(R.id.username,item.getUsername());
        // Only statuses 0, 1 and 2 set a background colour. Statuses 3 and 4 change only the text,
        // so the badge keeps whatever colour the recycled row already had.
        if (item.getPassStatus() == 0) {
            helper.setText(R.id.passStatus,"等待物业审批");
            helper.setBackgroundColor(R.id.passStatus,mContext.getResources().getColor(R.color.theme_color));
        }else if (item.getPassStatus() == 1) {
            helper.setText(R.id.passStatus,"等待门卫检查");
            // This colour is read through the RecyclerView's resources instead of mContext. Both
            // resolve the same colour resource.
            helper.setBackgroundColor(R.id.passStatus,getRecyclerView().getResources().getColor(R.color.cFFC500));
        }else if (item.getPassStatus() == 2) {
            helper.setText(R.id.passStatus,"审核被拒绝");
            helper.setBackgroundColor(R.id.passStatus,mContext.getResources().getColor(R.color.cFF083E));
        }else if (item.getPassStatus() == 3) {
            helper.setText(R.id.passStatus,"已放行");


        }else if (item.getPassStatus() == 4) {
            helper.setText(R.id.passStatus,"已过期");
        }else if (item.getPassStatus() == 4) {
            helper.setText(R.id.passStatus,"已过期");
        }else if (item.getPassStatus() == 4) {
            helper.setText(R.id.passStatus,"已过期");
        }
        // The pass time is taken as epoch milliseconds. Any formatting exception leaves the date
        // text empty.
        Date date = new Date(item.getPassTime());
        String strs = "";
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            strs = sdf.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        helper.setText(R.id.passTime,strs);
        helper.setText(R.id.content,item.getContent());

        // The head image view must be an ImageView for this cast and the Glide load to succeed.
        Glide.with(mContext).load(item.getHeadImg()).crossFade().into((ImageView) helper.getView(R.id.mHeadPortrait));
    }
}
