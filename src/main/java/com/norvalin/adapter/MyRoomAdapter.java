/*
 * Lists HomeHouse rooms with a name, a count of linked devices and a background picked from the
 * room's type id.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.HomeHouse;

import java.util.List;

/**
 * 我的房间
 */

public class MyRoomAdapter extends BaseQuickAdapter<HomeHouse, BaseViewHolder> {
    public MyRoomAdapter(@LayoutRes int layoutResId, @Nullable List<HomeHouse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHouse item) {
        helper.setText(R.id.name, item.getName());
        // Uses the size of getDeviceVoList, so three devices read 已关联3个设备 ("linked 3 devices").
        helper.setText(R.id.number, "已关联" + item.getDeviceVoList().size() + "个设备");
        // Ids 1 through 8 each choose a drawable, and ids 1 and 8 both use zidingyi. Any other id
        // sets no background here.
        if (item.getTypeId() == 1) {
            helper.setBackgroundRes(R.id.img, R.drawable.zidingyi);

        }
        if (item.getTypeId() == 2) {
            helper.setBackgroundRes(R.id.img, R.drawable.keting1);

        }
        if (item.getTypeId() == 3) {
            helper.setBackgroundRes(R.id.img, R.drawable.zhuwo1);

        }
        if (item.getTypeId() == 4) {
            helper.setBackgroundRes(R.id.img, R.drawable.ciwo1);

        }
        if (item.getTypeId() == 5) {
            helper.setBackgroundRes(R.id.img, R.drawable.chufang);

        }
        if (item.getTypeId() == 6) {
            helper.setBackgroundRes(R.id.img, R.drawable.weishengjian);

        }
        if (item.getTypeId() == 7) {
            helper.setBackgroundRes(R.id.img, R.drawable.cheku);

        }
        if (item.getTypeId() == 8) {
            helper.setBackgroundRes(R.id.img, R.drawable.zidingyi);

        }


    }


}
