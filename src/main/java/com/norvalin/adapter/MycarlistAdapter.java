/*
 * Renders the user's SmartParking cars with the plate, lot, parking space, latest entry or exit
 * time, lock state and car photo. An authentication value picks the status badge shown on
 * car_delete. It also decides whether the lock icon type_image is visible and clickable. Clicks on
 * both views go to BaseQuickAdapter's child-click listener.
 */
package com.norvalin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.SmartParking;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class MycarlistAdapter extends BaseQuickAdapter<SmartParking, BaseViewHolder> {

    public MycarlistAdapter(@LayoutRes int layoutResId, @Nullable List<SmartParking> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, SmartParking item) {
        helper.setText(R.id.car_address, "" + item.getParkingLotName());
        // car_delete is registered for clicks on every row, whatever the branch below then does to
        // its visibility.
        helper.setText(R.id.car_number, item.getLicensePlateId())
                .addOnClickListener(R.id.car_delete);

        // Value 1 shows cw_shiyong, with the lock icon visible and clickable. Value 0 shows the
        // shenghezhong badge and value 2 shows cw_weitongguo, and each of these hides the lock
        // icon. Any other value hides car_delete and shows the clickable lock icon.
        if (item.getAuthenticate() == 1) {
            helper.setImageDrawable(R.id.car_delete, mContext.getResources().getDrawable(R.drawable.cw_shiyong));
            helper.setGone(R.id.car_delete, true);
            helper.setGone(R.id.type_image, true)
                    .addOnClickListener(R.id.type_image);
        } else if (item.getAuthenticate() == 0) {
            helper.setImageDrawable(R.id.car_delete, mContext.getResources().getDrawable(R.mipmap.shenghezhong));
            helper.setGone(R.id.car_delete, true);
            helper.setGone(R.id.type_image, false);
        } else if (item.getAuthenticate() == 2) {
            helper.setImageDrawable(R.id.car_delete, mContext.getResources().getDrawable(R.drawable.cw_weitongguo));
            helper.setGone(R.id.car_delete, true);
            helper.setGone(R.id.type_image, false);
        } else {

            helper.addOnClickListener(R.id.type_image);
            helper.setGone(R.id.car_delete, false);
            helper.setGone(R.id.type_image, true);
        }
        // A car with no parking space reads 暂无信息 ("no information") instead of an alias.
        if (item.getParkingSpace() == null) {

            helper.setText(R.id.carspace_number, "暂无信息");
        } else {
            helper.setText(R.id.carspace_number, "" + item.getParkingSpace().getAlias());
        }
        // Without a parking record the time label and time are empty.
        if (item.getParkingRecord() == null) {
            helper.setText(R.id.car_outtime_name, "");
            helper.setText(R.id.time_out, "");
        } else {
            try {
                // An out time of 0 is read as still parked, so the entry time shows under 进场时间
                // (entry time). Otherwise the exit time shows under 离场时间 (exit time). On
                // ParseException neither the label nor the time is written.
                if (item.getParkingRecord().getOutTime() == 0) {
                    String time = StringUtils.longToDate(item.getParkingRecord().getInTime());
                    helper.setText(R.id.car_outtime_name, "进场时间:  ");
                    helper.setText(R.id.time_out, "" + time);
                } else {
                    String time = StringUtils.longToDate(item.getParkingRecord().getOutTime());
                    helper.setText(R.id.car_outtime_name, "离场时间:  ");
                    helper.setText(R.id.time_out, "" + time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Follows the same rule as the main car list, but with the suoche and jiesuo backgrounds:
        // 0 shows 未锁 in red, and anything else shows 已锁 in green.
        if ((item.getLockStatus()) == 0) {
            helper.setText(R.id.lock_type, "未锁")
                    .setBackgroundRes(R.id.type_image, R.drawable.suoche)
                    .setTextColor(R.id.lock_type, mContext.getResources().getColor(R.color.red));
        } else {
            helper.setText(R.id.lock_type, "已锁")
                    .setBackgroundRes(R.id.type_image, R.drawable.jiesuo)
                    .setTextColor(R.id.lock_type, mContext.getResources().getColor(R.color.green));
        }


        // parking_defaultima shows until the car photo loads.
        Glide.with(mContext)
                .load(item.getCarImage())
                .placeholder(R.drawable.parking_defaultima)
                .into(((ImageView) helper.getView(R.id.mImage)));


    }
}
