/*
 * Shows each LockUsercontrol entry as a row with its name, its real name and a status word taken
 * from its flag.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.LockUsercontrol;

import java.util.List;

/**
 * 设备控制
 */

public class LockUsercontrolAdapter extends BaseQuickAdapter<LockUsercontrol, BaseViewHolder> {
    public LockUsercontrolAdapter(@LayoutRes int layoutResId, @Nullable List<LockUsercontrol> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockUsercontrol item) {

        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.realname, item.getRealname());
        // Flag 1 shows 异常 (abnormal); every other value, including 0, shows 正常 (normal). The
        // status text is therefore written on every bind.
        if (item.getFlag() == 1) {
            helper.setText(R.id.flag, "异常");
        } else {
            helper.setText(R.id.flag, "正常");
        }


    }


}
