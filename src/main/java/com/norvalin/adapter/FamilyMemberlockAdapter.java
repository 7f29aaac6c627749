/*
 * Lists household members, showing each member's real name and a role label mapped from a
 * one-letter user type.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.FamilyMemberlock;

import java.util.List;

public class FamilyMemberlockAdapter extends BaseQuickAdapter<FamilyMemberlock, BaseViewHolder> {
    public FamilyMemberlockAdapter(@LayoutRes int layoutResId, @Nullable List<FamilyMemberlock> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMemberlock item) {
        helper.setText(R.id.name,item.getRealname());
        // "O" maps to "业主", "F" maps to "家属", and any other value maps to "租客". getUserType must
        // not be null, since equals is called on it.
        if (item.getUserType().equals("O")){
            helper.setText(R.id.type,"业主");
        }else

        if (item.getUserType().equals("F")){
            helper.setText(R.id.type,"家属");
        }else{
            helper.setText(R.id.type,"租客");
        }
    }


}
