/*
 * Binds each parking-space record to a list row: lot name, space name, capacity, expiry and type
 * with monthly price as text, then a status badge plus the colour and clickability of the pay and
 * delete buttons, all chosen from the audit status. The adapter base calls convert once for each
 * row it shows, on views that may be reused from other rows.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.Parkingspace;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class ParkingspaceAdapter extends BaseQuickAdapter<Parkingspace, BaseViewHolder> {
    public ParkingspaceAdapter(@LayoutRes int layoutResId, @Nullable List<Parkingspace> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Parkingspace item) {

        // Starts empty, so a ParseException from the conversion leaves a blank expiry instead of
        // ending the bind; the value is only shown when the expiry is nonzero.
        String time = "";
        try {
            time = StringUtils.long2String(item.getExpiredDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        helper.setText(R.id.tv1, "车场名称:  " + item.getParkingLotName());
        helper.setText(R.id.tv2, item.getName() + "");

        helper.setText(R.id.tv5, "车位容量:  " + item.getCapacity() + "辆/位");
        // An expiry of 0 counts as absent and shows the no-data label in place of the converted
        // time.
        if(item.getExpiredDate()==0){
            helper.setText(R.id.tv3, "到期时间:  " + "暂无数据");
        }else{
            helper.setText(R.id.tv3, "到期时间:  " + time);
        }
        // An empty type hides the price as well; otherwise a type "A" with price 300 renders as
        // "A(300元/月)" after the label.
        if(StringUtils.isEmpty(item.getType())){
            helper.setText(R.id.tv4, "车位类型:  " + "暂无数据");
        }else{
            helper.setText(R.id.tv4, "车位类型:  " + item.getType() + "(" +item.getPrice()+"元/月)");
        }
        // Rows are recycled, so listeners left from an earlier binding are cleared first; only the
        // status 1 branch registers the buttons again.
        helper.getView(R.id.pay).setOnClickListener(null);
        helper.getView(R.id.delete).setOnClickListener(null);
        // Only status 1 enables the pay and delete buttons
        if (item.getAuditStatus() == 1) {
            helper.setImageResource(R.id.type, R.drawable.cw_shiyong);
            // addOnClickListener routes taps on this view to the adapter's item-child click
            // callback, which receives the row position.
            helper.setBackgroundColor(R.id.pay, mContext.getResources().getColor(R.color.theme_color)).addOnClickListener(R.id.pay);
            helper.setBackgroundColor(R.id.delete, mContext.getResources().getColor(R.color.theme_color)).addOnClickListener(R.id.delete);
        } else if (item.getAuditStatus() == 0) {
            helper.setImageResource(R.id.type, R.drawable.cw_shenghe);
            // Statuses 0, 2 and 3 differ only in the badge drawable; each greys both buttons and
            // registers no click.
            helper.setBackgroundColor(R.id.pay, mContext.getResources().getColor(R.color.c999999));
            helper.setBackgroundColor(R.id.delete, mContext.getResources().getColor(R.color.c999999));
        } else if (item.getAuditStatus() == 2) {
            helper.setImageResource(R.id.type, R.drawable.cw_weitongguo);
            helper.setBackgroundColor(R.id.pay, mContext.getResources().getColor(R.color.c999999));
            helper.setBackgroundColor(R.id.delete, mContext.getResources().getColor(R.color.c999999));
        } else if (item.getAuditStatus() == 3) {
            helper.setImageResource(R.id.type, R.drawable.cw_yiguoqi);
            helper.setBackgroundColor(R.id.pay, mContext.getResources().getColor(R.color.c999999));
            helper.setBackgroundColor(R.id.delete, mContext.getResources().getColor(R.color.c999999));
        }else {
                // Any other status greys the buttons but sets no badge image.
                helper.setBackgroundColor(R.id.pay, mContext.getResources().getColor(R.color.c999999));
                helper.setBackgroundColor(R.id.delete, mContext.getResources().getColor(R.color.c999999));
            }
    }
}
