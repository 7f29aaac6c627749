/*
 * Lists houses with a composed name, a marker for the house in use and a review label. setDate
 * swaps in a new list and redraws.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvalin.ijia.vo.RsHousing;
import com.norvalin.util.PrefrenceUtils;

import java.util.List;

/** The user's houses with their review state; the one in use is marked. */
public class HousingListAdapter extends PmRows<RsHousing.Housing> {

    public HousingListAdapter(Context context, List<RsHousing.Housing> list) {
        super(context, list);
    }

    public void setDate(List<RsHousing.Housing> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(RsHousing.Housing item, TextView title, TextView sub, TextView right) {
        // The cell part is skipped when it is null. For example, "A" + "1栋" + null + "101" gives
        // "A1栋101室".
        String name = item.getCOMMUNITYNAME() + item.getBLOCKNAME() + (item.getCEllNAME() == null ? "" : item.getCEllNAME()) + item.getUNITNO() + "室";
        title.setText(name);
        sub.setText(name.equals(PrefrenceUtils.getStringUser("choosehouse", mContext)) ? "当前房屋" : "");
        // "P" is shown as under review and "R" as rejected; any other state, null included, is
        // shown as certified.
        right.setText("P".equals(item.getSTATE()) ? "审核中" : "R".equals(item.getSTATE()) ? "未通过" : "已认证");
    }
}
