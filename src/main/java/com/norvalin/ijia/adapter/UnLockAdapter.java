/*
 * Fills the unlock grid cells from a list of keys. Each cell shows the key's lock name, and a key
 * whose FLAG is "F" gets the off icon and a limit-reached label in place of the unlock icon.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.RsUsersKeysListResultVO;

import java.util.List;

/** The network keys of the one-tap unlock popup: a key per door, greyed once today's opens are used up (FLAG F). */
public class UnLockAdapter extends JwyBaseAdapter<RsUsersKeysListResultVO.UsersKeys> {
    public UnLockAdapter(Context context, List<RsUsersKeysListResultVO.UsersKeys> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(mContext).inflate(R.layout.unlockgrid_item, parent, false);
        RsUsersKeysListResultVO.UsersKeys key = list.get(position);
        // Only the exact value "F" counts as used up; any other FLAG, including null, shows the
        // key as usable.
        boolean used = "F".equals(key.getFLAG());
        ((ImageView) view.findViewById(R.id.unlock_image)).setImageResource(used ? R.drawable.off_lanya : R.drawable.jiesuo);
        ((TextView) view.findViewById(R.id.unlock_key)).setText(key.getLOCKNAME());
        ((TextView) view.findViewById(R.id.state)).setText(used ? "已达上限" : "");
        return view;
    }
}
