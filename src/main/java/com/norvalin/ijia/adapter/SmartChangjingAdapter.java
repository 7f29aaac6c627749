/*
 * Lists scenes by name and labels with "已启用" those whose master STATE is "T".
 */
package com.norvalin.ijia.adapter;

import android.content.Context;

import com.norvalin.ijia.vo.SceneList;

import java.util.List;

/** The indoor unit's scenes; the one on (STATE T) is marked. */
public class SmartChangjingAdapter extends RowAdapter<SceneList> {

    public SmartChangjingAdapter(Context context, List<SceneList> list) {
        super(context, list);
    }

    public void setDeviceInfos(List<SceneList> list) {
        setList(list);
    }

    @Override
    protected String name(int position) {
        return getItem(position).getMaster().getSCENENAME();
    }

    @Override
    protected String state(int position) {
        // Any other STATE, null included, gives an empty label.
        return "T".equals(getItem(position).getMaster().getSTATE()) ? "已启用" : "";
    }
}
