/*
 * Shows FamilyMember items in rows of the given layout. Each row gets the real name and the user
 * type string exactly as the item holds them, with no mapping of type codes.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.FamilyMember;

import java.util.List;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {


    public FamilyMemberAdapter(@LayoutRes int layoutResId, @Nullable List<FamilyMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMember item) {

        helper.setText(R.id.name,item.getREALNAME());
        helper.setText(R.id.type,item.getUSERTYPE());

    }
}
