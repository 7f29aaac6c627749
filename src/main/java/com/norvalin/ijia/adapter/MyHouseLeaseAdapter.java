/*
 * Lists rental listings with the title, then the rooms and rent, then the creation date on the
 * right.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvalin.ijia.vo.HouseLease;

import java.util.List;

/** Rental listings: title, rooms and rent, and the day posted. */
public class MyHouseLeaseAdapter extends PmRows<HouseLease> {

    public MyHouseLeaseAdapter(Context context, List<HouseLease> list) {
        super(context, list);
    }

    @Override
    protected void bind(HouseLease item, TextView title, TextView sub, TextView right) {
        title.setText(item.getTITLE());
        // A price of 0 shows "面议". For example, "2室1厅" and 1500 give "2室1厅  1500元/月".
        sub.setText(item.getROOM() + "  " + (item.getPRICE() != 0 ? item.getPRICE() + "元/月" : "面议"));
        right.setText(item.getCREDATE());
    }
}
