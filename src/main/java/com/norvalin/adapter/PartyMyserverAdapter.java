/*
 * Renders a service row with a title, a date range built from begin and end timestamps, and an
 * image fetched from a fixed server host. It also registers one child view for click callbacks on
 * every row.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyMyserver;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class PartyMyserverAdapter extends BaseQuickAdapter<PartyMyserver, BaseViewHolder> {
    public PartyMyserverAdapter(@LayoutRes int layoutResId, @Nullable List<PartyMyserver> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyMyserver item) {
        String time1 = "";
        try {
            // Each end of the range is converted separately with the same pattern; a failure on
            // one leaves just that side empty.
            time1 = StringUtils.long2String(item.getBeginTime(),"yyyy年MM月dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time2 = "";
        try {
            time2 = StringUtils.long2String(item.getEndTime(),"yyyy年MM月dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Registering fx sends its taps to the adapter's item-child click callback for this row's
        // position.
        helper.setText(R.id.content, item.getTitle())
                .addOnClickListener(R.id.fx);
        // The two dates are joined by a dash, so if the begin time fails to parse the text becomes
        // "—" followed by the end date.
        helper.setText(org.litepal.R.id.time, time1+"—"+time2);
        Glide.with(mContext)
                .load("http://server.example:9000"+item.getImage())
                .placeholder(R.drawable.first_image)
                .into((ImageView) helper.getView(org.litepal.R.id.image));
    }
}
