/*
 * Lists house names with a single highlighted row. thisPosition holds the highlighted index.
 * convert colours that row's name in the theme colour and every other row grey, and
 * setThisPosition moves the highlight and rebinds the list.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.HomeHouse;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<HomeHouse, BaseViewHolder> {
    /**
     * Defaults to 0 when the two-argument constructor is used, so the first row starts
     * highlighted.
     */
    private int thisPosition ;
    public StringAdapter(@LayoutRes int layoutResId, @Nullable List<HomeHouse> data) {
        super(layoutResId, data);
    }

    public StringAdapter(@LayoutRes int layoutResId, @Nullable List<HomeHouse> data, int thisPosition) {
        super(layoutResId, data);
        this.thisPosition = thisPosition;
        new StringAdapter(layoutResId,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeHouse item) {
        // The holder's position is compared with thisPosition, so the index passed in must use the
        // same counting as the holder's position.
        if (thisPosition == helper.getPosition()) {
            helper.setText(R.id.name, item.getName()).setTextColor(R.id.name,mContext.getResources().getColor(R.color.theme_color));
        }else{
            helper.setText(R.id.name, item.getName()).setTextColor(R.id.name,mContext.getResources().getColor(R.color.c666666));
        }
    }
    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight and paints the new
     * one.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        notifyDataSetChanged();
    }
}
