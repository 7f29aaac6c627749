/*
 * Lists visitor passes with the name, password and end time. Each row's "撤销" text revokes that
 * pass through GuestPassActivity.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.GuestPassActivity;
import com.norvalin.ijia.vo.RsGuestPass;

import java.util.List;

/** The visitor passes in force; 撤销 asks GuestPassActivity to revoke one. */
public class GuestPassListAdapter extends PmRows<RsGuestPass.GuestPass> {

    public GuestPassListAdapter(Context context, Intent intent, List<RsGuestPass.GuestPass> list) {
        super(context, list);
    }

    @Override
    protected void bind(final RsGuestPass.GuestPass item, TextView title, TextView sub, TextView right) {
        title.setText(item.getGUESTNAME() + "  密码 " + item.getPASSWORD());
        sub.setText("有效期至 " + item.getENDTIME());
        right.setText("撤销");
        // The listener is set again on every bind, so a recycled row revokes its current item's
        // RID. The cast requires the adapter's context to be a GuestPassActivity.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuestPassActivity) mContext).delete(item.getRID());
            }
        });
    }
}
