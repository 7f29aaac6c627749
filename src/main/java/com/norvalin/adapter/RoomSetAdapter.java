/*
 * Lists home devices, such as those of a room, in a BaseQuickAdapter grid or list. convert sets
 * the alias, registers a child click on the mCheck view, and shows the room name. It then picks
 * the icon from the device type id. Type 404 is shown as an add tile, without the room line.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.HomeDevice;

import java.util.List;

public class RoomSetAdapter extends BaseQuickAdapter<HomeDevice, BaseViewHolder> {
    public RoomSetAdapter(@LayoutRes int layoutResId, @Nullable List<HomeDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDevice item) {
        helper.setText(R.id.name, item.getAlias()).addOnClickListener(R.id.mCheck);
        // String concatenation turns a null room name into the text "null".
        helper.setText(R.id.address, "" + item.getRoomName());

        // type 404 is the "add device" entry
        if (item.getTypeId() == 404) {
            helper.setBackgroundRes(R.id.img,R.drawable.home_add_device);
            helper.setVisible(R.id.address,false);
        }else {
            // Visibility is set in both branches, because a recycled add tile would otherwise keep
            // its room line hidden.
            helper.setVisible(R.id.address,true);
        }


        // Each type id from 1 to 9 selects its own icon. These checks are independent, and since
        // the ids differ, at most one matches. Any other id except 404 leaves the icon from the
        // previous binding.
        if (item.getTypeId() == 1) {
            helper.setBackgroundRes(R.id.img,R.drawable.shineiji1);
        }
        if (item.getTypeId() == 2) {
            helper.setBackgroundRes(R.id.img,R.drawable.mensuo1);
        }

        if (item.getTypeId() == 3) {
            helper.setBackgroundRes(R.id.img,R.drawable.hongwaizhuanfa);
        }

        if (item.getTypeId() == 4) {
            helper.setBackgroundRes(R.id.img,R.drawable.cheweisuo);
        }
        if (item.getTypeId() == 5) {
            helper.setBackgroundRes(R.id.img,R.drawable.yingshi);
        }
        if (item.getTypeId() == 6) {
            helper.setBackgroundRes(R.id.img,R.drawable.znwg);
        }
        if (item.getTypeId() == 7) {
            helper.setBackgroundRes(R.id.img,R.drawable.hm_wangguan);
        }
        if (item.getTypeId() == 8) {
            helper.setBackgroundRes(R.id.img,R.drawable.shoubiao);
        }
        if (item.getTypeId() == 9) {
            helper.setBackgroundRes(R.id.img,R.drawable.lecheng);
        }

    }
}
