/*
 * Lists FamilyNumber entries, showing the name and the mobile number, and puts delete and alter
 * buttons on each row.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.FamilyNumber;

import java.util.List;

public class FamilyNumberAdapter extends BaseQuickAdapter<FamilyNumber, BaseViewHolder> {


    public FamilyNumberAdapter(@LayoutRes int layoutResId, @Nullable List<FamilyNumber> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyNumber item) {

        // Both buttons are registered as child views, so taps on them reach the adapter's
        // item-child click listener, which receives the view and the row position.
        helper.setText(R.id.mName,item.getName())
                .addOnClickListener(R.id.mDelete)
                .addOnClickListener(R.id.mAlter);

        helper.setText(R.id.mAddress,item.getMobileNo());

    }
}
