/*
 * Binds Fencelist rows: name and address texts, plus a status switch whose background follows the
 * item's status.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Fencelist;

import java.util.List;

public class WatcheRailAdapter extends BaseQuickAdapter<Fencelist,BaseViewHolder>{
    public WatcheRailAdapter(@LayoutRes int layoutResId, @Nullable List<Fencelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fencelist item) {
        // Clicks on mDelete and mStatus go to the adapter's child click listener.
        helper.setText(R.id.mName,item.getName()).addOnClickListener(R.id.mDelete).addOnClickListener(R.id.mStatus);
        // The match is exact and case-sensitive: only "ON" shows kg_open, and every other status
        // shows kg_close.
        if (item.getStatus().equals("ON")){
            helper.setText(R.id.mAddress,item.getAddress()).setBackgroundRes(R.id.mStatus,R.drawable.kg_open);
        }else {
            helper.setText(R.id.mAddress,item.getAddress()).setBackgroundRes(R.id.mStatus,R.drawable.kg_close);
        }
    }
}
