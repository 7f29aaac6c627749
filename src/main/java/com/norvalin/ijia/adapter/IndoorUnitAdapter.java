/*
 * Lists indoor units by MAC and labels with "当前" the one whose MAC equals the stored "MAC"
 * preference.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;

import com.norvalin.ijia.model.RsIndoor;
import com.norvalin.util.PrefrenceUtils;

import java.util.List;

/** The user's indoor units by MAC; the one in use (preference MAC) is marked. */
public class IndoorUnitAdapter extends RowAdapter<RsIndoor.Indoor> {

    public IndoorUnitAdapter(Context context, List<RsIndoor.Indoor> list) {
        super(context, list);
    }

    public void setDate(List<RsIndoor.Indoor> list) {
        setList(list);
    }

    @Override
    protected String name(int position) {
        return "室内主机 " + getItem(position).getMAC();
    }

    @Override
    protected String state(int position) {
        // The preference is read again for every row on each redraw, so a change shows after the
        // next notifyDataSetChanged.
        return getItem(position).getMAC().equals(PrefrenceUtils.getStringUser("MAC", mContext)) ? "当前" : "";
    }
}
