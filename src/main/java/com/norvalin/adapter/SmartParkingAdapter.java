/*
 * Shows the user's cars in a parking list. convert sets the plate number, then the latest parking
 * record's time and location. It also sets a lock toggle whose label, icon and colour follow the
 * lock status. Click listeners are registered on the toggle, and on the unlock view when a record
 * exists. The label's original text colours are cached on the view, so a row recycled from the
 * unlocked state can be given them back.
 */
package com.norvalin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.SmartParking;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class SmartParkingAdapter extends BaseQuickAdapter<SmartParking, BaseViewHolder> {
    public SmartParkingAdapter(@LayoutRes int layoutResId, @Nullable List<SmartParking> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, SmartParking item) {
        helper.setText(R.id.name,item.getLicensePlateId());
        // Without a parking record, the time and address views keep their previous content, and no
        // click is registered on uslock.
        if (item.getParkingRecord() != null) {
            // Logs the record's exit time at error level on every bind.
            Log.e("dfs","sds=="+item.getParkingRecord().getOutTime());
            try {
                String time ;
                // no exit time yet: show entry time and entry booth
                if (item.getParkingRecord().getOutTime() == 0) {
                    time = StringUtils.longToDate(item.getParkingRecord().getInTime());
                    helper.setText(org.litepal.R.id.time,"进场时间： "+time).addOnClickListener(R.id.uslock);
                    // The lot name and booth name are joined with no separator. For example, "Lot
                    // A" and "Gate 1" give "Lot AGate 1".
                    helper.setText(R.id.address,item.getParkingRecord().getParkingLotName()+ "" +item.getParkingRecord().getInSentryBoothName());
                }else {
                    time = StringUtils.longToDate(item.getParkingRecord().getOutTime());
                    helper.setText(org.litepal.R.id.time,"离场时间： "+time).addOnClickListener(R.id.uslock);
                    helper.setText(R.id.address, item.getParkingRecord().getParkingLotName()+""+ item.getParkingRecord().getOutSentryBoothName());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }



        // Status 0 counts as unlocked and offers the lock action. Every other value counts as
        // locked. The label takes the theme colour for status 0 and its original colour otherwise.
        TextView slockTex = helper.getView(R.id.slock_tex);
        // The tag is keyed by the label's own id. It is filled only on the first bind of this
        // view, before any theme colour is applied, so it always holds the layout's own colours.
        if (slockTex.getTag(R.id.slock_tex) == null) {
            slockTex.setTag(R.id.slock_tex, slockTex.getTextColors());
        }
        if (item.getLockStatus() == 0) {
            helper.setText(R.id.locktype,"未锁");
            // The slock click is registered in both branches, so the handler must read the lock
            // status to know whether to lock or unlock.
            helper.setText(R.id.slock_tex,"锁车").addOnClickListener(R.id.slock)
                    .setBackgroundRes(R.id.slock_img, R.mipmap.suoche).setTextColor(R.id.slock_tex,mContext.getResources().getColor(R.color.theme_color));

        }else {
            helper.setText(R.id.locktype,"已锁");
            helper.setText(R.id.slock_tex,"解锁").addOnClickListener(R.id.slock)
                    .setBackgroundRes(R.id.slock_img, R.mipmap.jiesuo);
            // Puts back the cached colours, undoing the theme colour left by an earlier status-0
            // binding of this recycled row.
            slockTex.setTextColor((ColorStateList) slockTex.getTag(R.id.slock_tex));
        }
    }
}
