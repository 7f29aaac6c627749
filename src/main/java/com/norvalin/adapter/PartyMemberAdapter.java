/*
 * Shows a member row with a labelled name, a labelled post and a photo whose path is appended to a
 * fixed server host.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyMember;

import java.util.List;

public class PartyMemberAdapter extends BaseQuickAdapter<PartyMember, BaseViewHolder> {
    public PartyMemberAdapter(@LayoutRes int layoutResId, @Nullable List<PartyMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyMember item) {
        // Both text fields are the fixed label concatenated with the value, so a null value prints
        // as the word "null".
        helper.setText(R.id.name, "姓名： "+item.getMemberName());
        helper.setText(R.id.position, "岗位： "+item.getMemberStation());
        // The image path is joined to the host as it stands; the drawable placeholder covers the
        // load.
        Glide.with(mContext)
                .load("http://server.example:9000"+item.getMemberImage())
                .placeholder(R.drawable.first_image)
                .into((ImageView) helper.getView(org.litepal.R.id.image));
    }
}
