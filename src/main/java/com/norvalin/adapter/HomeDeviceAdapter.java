/*
 * Renders home-screen device tiles from HomeDevice items. A type id of 404 marks the add-device
 * tile, and type ids 1 to 9 pick the tile image. Every tile shows the alias as its name, and only
 * real devices show a room line.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.HomeDevice;

import java.util.List;

public class HomeDeviceAdapter extends BaseQuickAdapter<HomeDevice, BaseViewHolder> {

    public HomeDeviceAdapter(@LayoutRes int layoutResId, @Nullable List<HomeDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDevice item) {
        if (item.getTypeId()==404){
            helper.setBackgroundRes(R.id.img,R.drawable.home_add_device);
            helper.setText(R.id.name,item.getAlias());

            // setGone with false hides the address view on the add tile. The else branch makes the
            // view visible again, which a recycled tile needs.
            helper.setGone(R.id.address,false);
        }else {
            helper.setText(R.id.name,item.getAlias());

            helper.setText(R.id.address,"位置:  "+item.getRoomName());
            helper.setGone(R.id.address,true);
        }



        // These checks run for every item, including the add tile. Type id 404 matches none of
        // them, so the add-device background stays.
        if (item.getTypeId()==1){
            helper.setBackgroundRes(R.id.img, R.drawable.shineiji1);

        }

        if (item.getTypeId()==2){
            helper.setBackgroundRes(R.id.img, R.drawable.mensuo1);

        }

        if (item.getTypeId()==3){
            helper.setBackgroundRes(R.id.img, R.drawable.hongwaizhuanfa);

        }

        if (item.getTypeId()==4){
            helper.setBackgroundRes(R.id.img, R.drawable.cheweisuo);
        }
        if (item.getTypeId()==5){
            helper.setBackgroundRes(R.id.img, R.drawable.yingshi);

        }
        if (item.getTypeId()==6){
            helper.setBackgroundRes(R.id.img, R.drawable.znwg);

        }
        if (item.getTypeId()==7){
            helper.setBackgroundRes(R.id.img, R.drawable.hm_wangguan);

        }
        if (item.getTypeId()==8){
            helper.setBackgroundRes(R.id.img, R.drawable.shoubiao);

        }
        if (item.getTypeId()==9){
            helper.setBackgroundRes(R.id.img, R.drawable.lecheng);

        }


    }
}
