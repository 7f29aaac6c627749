/*
 * Shows parking-space applications with the effective date, month count, capacity and a status
 * badge. One status also shows a rejection reason text.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.ParkingSpaceApply;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

import org.litepal.R;

/**
 * 车位申请列表
 */

public class ParkingSpaceApplyAdapter extends BaseQuickAdapter<ParkingSpaceApply, BaseViewHolder> {
    public ParkingSpaceApplyAdapter(@LayoutRes int layoutResId, @Nullable List<ParkingSpaceApply> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingSpaceApply item) {
        String time = "";
        try {
            time = StringUtils.long2String(item.getEffectiveDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The label is written even when parsing failed, which leaves 生效日期: followed by nothing.
        helper.setText(R.id.time, "生效日期:  " + time);

        // A 6-month application for 2 cars reads 申请时间:  6个月 and 车位容纳:  2辆.
        helper.setText(com.norvalin.ijia.R.id.month, "申请时间:  " + item.getMonth() + "个月");
        helper.setText(com.norvalin.ijia.R.id.capacity, "车位容纳:  " + item.getCapacity() + "辆");


        // Status 0 shows shenhezhong, 1 daiqueren, 4 quxiao and 2 jujue. Other values, such as 3,
        // set no badge here.
        int auditStatus = item.getApplyStatus();
        if (auditStatus == 0) {
            helper.setImageResource(com.norvalin.ijia.R.id.type, com.norvalin.ijia.R.drawable.shenhezhong);
        }
        if (auditStatus == 1) {
            helper.setImageResource(com.norvalin.ijia.R.id.type, com.norvalin.ijia.R.drawable.daiqueren);
        }
        if (auditStatus == 4) {
            helper.setImageResource(com.norvalin.ijia.R.id.type, com.norvalin.ijia.R.drawable.quxiao);
        }
        // Only status 2 fills the reason text and makes it visible; every other status hides it.
        helper.setVisible(com.norvalin.ijia.R.id.cause, false);
        if (auditStatus == 2) {
            helper.setImageResource(com.norvalin.ijia.R.id.type, com.norvalin.ijia.R.drawable.jujue);
            helper.setText(com.norvalin.ijia.R.id.cause, item.getApplyInfo());
            helper.setVisible(com.norvalin.ijia.R.id.cause, true);

        }


    }


}
