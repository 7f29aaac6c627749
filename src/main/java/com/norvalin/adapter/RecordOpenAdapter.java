/*
 * Turns a door-lock record into a row: who opened, when, and a label combining the unlock method
 * with whether it was an opening or a closing.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.RecordOpen;
import com.norvalin.util.StringUtils;

import java.util.List;

public class RecordOpenAdapter extends BaseQuickAdapter<RecordOpen, BaseViewHolder> {
    public RecordOpenAdapter(@LayoutRes int layoutResId, @Nullable List<RecordOpen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordOpen item) {

        String opentype = "";

        // Codes 0 to 5 each map to a method label; any other code leaves the method part empty.
        switch (item.getOpen_type()) {
            case 0:
                opentype = "门锁";
                break;
            case 1:
                opentype = "app";
                break;
            case 2:
                opentype = "指纹";
                break;
            case 3:
                opentype = "密码";
                break;
            case 4:
                opentype = "门卡";
                break;
            case 5:
                opentype = "钥匙";
                break;
            default:
                break;
        }

        String openonoff = "";
        // An empty close time marks the record as an opening, and a present one as a closing.
        if (StringUtils.isEmpty(item.getClose_time())) {
            openonoff = "开门";
        } else {
            openonoff = "关门";
        }
        String username = "";
        // An empty lock username falls back to a generic resident label.
        if (StringUtils.isEmpty(item.getLock_username())) {
            username = "住户";
        } else {
            username = item.getLock_username();
        }
        helper.setText(R.id.name, username);
        helper.setText(org.litepal.R.id.time, item.getAdd_time());
        // The two parts are joined with no space: code 1 with an empty close time gives "app开门",
        // and code 2 with a close time gives "指纹关门".
        helper.setText(R.id.open, opentype + openonoff);
    }

}
