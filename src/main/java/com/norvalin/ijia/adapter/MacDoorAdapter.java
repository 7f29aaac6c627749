/*
 * Lists the entries it is given by lock name, each with the same fixed "可视对讲" label.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;

import com.norvalin.ijia.vo.RsUsersKeysListResultVO;

import java.util.List;

/** The door stations with video (lock type W) by name. */
public class MacDoorAdapter extends RowAdapter<RsUsersKeysListResultVO.UsersKeys> {

    public MacDoorAdapter(Context context, List<RsUsersKeysListResultVO.UsersKeys> list) {
        super(context, list);
    }

    @Override
    protected String name(int position) {
        return getItem(position).getLOCKNAME();
    }

    @Override
    protected String state(int position) {
        return "可视对讲";
    }
}
