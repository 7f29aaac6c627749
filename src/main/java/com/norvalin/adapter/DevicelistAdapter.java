/*
 * Renders the device list as tiles. Each Devicelist item gets a background image and a label that
 * depend on its type id, and there is one add-device tile. The add tile is recognised by an id of
 * -404 and shows the fixed label "添加设备" with its own background.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Devicelist;

import java.util.List;

public class DevicelistAdapter extends BaseQuickAdapter<Devicelist, BaseViewHolder> {

    public DevicelistAdapter(@LayoutRes int layoutResId, @Nullable List<Devicelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Devicelist item) {
        // The -404 check on the id runs before the type checks, so the add tile ignores typeId.
        if (item.getId()==-404){
            helper.setText(R.id.mMac,"添加设备");
            helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.zy_tianjia);
        }else {
            // Each type check is a separate if, but typeId holds one value, so at most one branch
            // runs. A typeId outside 1 to 9 sets neither the background nor the label.
            if (item.getTypeId() == 1) {//室内机
                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.shineiji1);
                // Type 1 adds two spaces after the alias. Types 5, 7 and 8 label the tile with
                // getDeviceName, and the other types use getAlias.
                helper.setText(R.id.mMac,item.getAlias() +"  ");

            }
            if (item.getTypeId() == 2) {//门锁
                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.mensuo1);

                helper.setText(R.id.mMac,item.getAlias() );
            }
            if (item.getTypeId() == 3) {

                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.hongwaizhuanfa);
                helper.setText(R.id.mMac,item.getAlias() );

            }
            if (item.getTypeId() == 4) {//车位锁
                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.cheweisuo);
                helper.setText(R.id.mMac,item.getAlias() );
            }
            if (item.getTypeId() == 5) {

                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.yingshi);
                helper.setText(R.id.mMac,item.getDeviceName() );

            }
            if (item.getTypeId() == 6) {//智能网关
                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.znwg);
                helper.setText(R.id.mMac,item.getAlias() );
            }
            if (item.getTypeId() == 7) {//智能网关

                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.hm_wangguan);
                helper.setText(R.id.mMac,item.getDeviceName() );
            }

            if (item.getTypeId() == 8) {//手表

                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.shoubiao);
                helper.setText(R.id.mMac,item.getDeviceName() );
            }
            if (item.getTypeId() == 9) {//乐橙

                helper.setBackgroundRes(R.id.mMyIndoorunit,R.drawable.lecheng);
                helper.setText(R.id.mMac,item.getAlias());
            }
        }
    }
}
