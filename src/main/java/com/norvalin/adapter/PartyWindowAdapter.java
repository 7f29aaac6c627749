/*
 * Binds a window entry to a row by setting a local drawable and a title.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.PartyWindow;

import java.util.List;

import org.litepal.R;

public class PartyWindowAdapter extends BaseQuickAdapter<PartyWindow,BaseViewHolder> {
    public PartyWindowAdapter(@LayoutRes int layoutResId, @Nullable List<PartyWindow> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyWindow item) {
        // R here is the imported org.litepal.R, and the item's image value is passed to
        // setImageResource as a drawable resource id, not a URL.
        helper.setImageResource(R.id.image,item.getImage());
        // The name id is taken from the app's own R, written out in full because the bare R refers
        // to the import.
        helper.setText(com.norvalin.ijia.R.id.name,item.getTitle());
    }
}
