/*
 * Shows parking records with entry and exit details: the plate, the lot name, the entry time,
 * booth and image, and the matching exit fields once the car has left. Times are formatted from
 * long values by StringUtils.long2String as "yyyy-MM-dd HH:mm". Booth labels join the lot name and
 * the booth name.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.EzStop;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class EzStopAdapter extends BaseQuickAdapter<EzStop, BaseViewHolder> {


    public EzStopAdapter(@LayoutRes int layoutResId, @Nullable List<EzStop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EzStop item) {


        String intime = "";
        // Both time conversions share one try block. If formatting the exit time throws, the entry
        // time is never formatted and the start view shows an empty string.
        try {
            // An outTime of 0 means no exit is recorded. The exit time, booth and image views are
            // then reset: the exit time reads "未离场" and the booth and image are cleared.
            if (item.getOutTime() != 0) {
                String  outtime = StringUtils.long2String(item.getOutTime(), "yyyy-MM-dd HH:mm");
                helper.setText(R.id.stop, outtime).setTextColor(R.id.stop,mContext.getResources().getColor(R.color.c999999));
                // For a lot "P" and a booth "B", the exit booth label reads "PB", with no
                // separator.
                helper.setText(R.id.outSentryBoothName,item.getParkingLotName() + item.getOutSentryBoothName()).setTextColor(R.id.outSentryBoothName,mContext.getResources().getColor(R.color.c999999));
                Glide.with(mContext).load(item.getOutImage()).crossFade().into((ImageView) helper.getView(R.id.outImage));

            } else {
                helper.setText(R.id.stop, "未离场");
                helper.setText(R.id.outSentryBoothName, "");
                // Clearing cancels any pending load for this view before the drawable is removed,
                // so a load started for an earlier item cannot fill the view later.
                Glide.clear((ImageView) helper.getView(R.id.outImage));
                ((ImageView) helper.getView(R.id.outImage)).setImageDrawable(null);
            }
            intime = StringUtils.long2String(item.getInTime(), "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.name, item.getLicensePlateId());


        helper.setText(R.id.start, intime);
        helper.setText(R.id.address, item.getParkingLotName());
        helper.setText(R.id.inSentryBoothName, item.getParkingLotName() + item.getInSentryBoothName());
        Glide.with(mContext).load(item.getInImage()).crossFade().into((ImageView) helper.getView(R.id.inImage));

    }
}
