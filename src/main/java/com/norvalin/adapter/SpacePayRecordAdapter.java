/*
 * Lists parking-space payment records in a BaseQuickAdapter list. convert builds the title from a
 * payment-mode prefix and the record title. It also sets the price with a yuan sign, the order
 * number, and the payment time as yyyy-MM-dd HH:mm.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.model.SpacePayRecord;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

import org.litepal.R;

public class SpacePayRecordAdapter extends BaseQuickAdapter<SpacePayRecord, BaseViewHolder> {
    public SpacePayRecordAdapter(@LayoutRes int layoutResId, @Nullable List<SpacePayRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpacePayRecord item) {
        String time = "";
        String paymentMode = "";
        try {
            // A payment time of 0 counts as unpaid, and the time line stays empty.
            if (item.getPaymentTime() != 0){
                time = StringUtils.long2String(item.getPaymentTime(), "yyyy-MM-dd HH:mm");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Modes 1 to 4 choose a payment-method prefix. Any other mode leaves the prefix empty, so
        // only the title is shown.
        switch (item.getPaymentMode()) {
            case 1:
                paymentMode = "支付宝支付：";
                break;
            case 2:
                paymentMode = "微信支付：";
                break;
            case 3:
                paymentMode = "银行卡支付：";
                break;
            case 4:
                paymentMode = "现金支付：";
                break;
        }
        helper.setText(R.id.title,paymentMode+item.getTitle());
        // The price is appended through string conversion. For example, a total of 12.5 shows as
        // "￥12.5".
        helper.setText(com.norvalin.ijia.R.id.money,"￥"+item.getTotalPrice());
        helper.setText(com.norvalin.ijia.R.id.id,"订单号："+item.getId());

        helper.setText(R.id.time,time);

    }
}
