/*
 * Puts a working entry's title into the row's single text view.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.PartyWorking;

import java.util.List;

import org.litepal.R;

public class PartyWorkingAdapter extends BaseQuickAdapter<PartyWorking, BaseViewHolder> {
    public PartyWorkingAdapter(@LayoutRes int layoutResId, @Nullable List<PartyWorking> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyWorking item) {
        // The text id is looked up in the imported org.litepal.R class.
        helper.setText(R.id.text, item.getTitle());
    }
}
