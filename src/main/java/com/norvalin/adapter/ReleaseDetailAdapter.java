/*
 * Binds one pass-log entry of a release request to a row: user, role, content, a full date-time, a
 * status label and a head image. Status codes 0 to 6 choose the label, and the image is loaded by
 * Glide with a fade-in.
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
import com.norvalin.model.ReleaseDetailPassloglist;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class ReleaseDetailAdapter extends BaseQuickAdapter<ReleaseDetailPassloglist, BaseViewHolder> {
    public ReleaseDetailAdapter(@LayoutRes int layoutResId, @Nullable List<ReleaseDetailPassloglist> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ReleaseDetailPassloglist item) {
        helper.setText(R.id.username,item.getUsername());
        helper.setText(R.id.role,item.getRole());
        helper.setText(R.id.content,item.getContent());

        // The time is formatted to the second; a ParseException is logged and leaves the time text
        // empty.
        String strs = "";
        try {
            strs = StringUtils.long2String(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.createTime,strs);
        // Each code from 0 to 6 sets its own label; a code outside that range sets nothing, so the
        // status view keeps its previous text.
        if (item.getStatus()==0) {
            helper.setText(R.id.status, "发起申请");
        }else if (item.getStatus()==1) {
            helper.setText(R.id.status, "同意申请");
        }else if (item.getStatus()==2) {
            helper.setText(R.id.status, "拒绝申请");
        }else if (item.getStatus()==3) {
            helper.setText(R.id.status, "同意放行");
        }else if (item.getStatus()==4) {
            helper.setText(R.id.status, "拒绝放行");
        }else if (item.getStatus()==5) {
            helper.setText(R.id.status, "撤回申请");
        }else if (item.getStatus()==6) {
            helper.setText(R.id.status, "其他");
        }
        // The head image is loaded from the stored value as given, with a cross-fade and no
        // placeholder.
        Glide.with(mContext)
                .load(item.getHeadImg())
                .crossFade()
                .into((ImageView) helper.getView(R.id.mHeadPortrait));
    }
}
