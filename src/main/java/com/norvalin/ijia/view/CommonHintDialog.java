/*
 * Shows a dialog whose message text is chosen by type; both buttons close it, and a listener set
 * through setOnCheckedChanged is called only for the OK view. Types other than 3, 4, 8 and 10 get
 * the generic delete question.
 */
package com.norvalin.ijia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.R;

/**
 * Confirm dialog; the type picks the question. "确定" passes the position given to setPosition
 * back to onCheckedChanged.getChoiceData.
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts at 0, so the listener receives 0 unless setPosition ran before the tap.
     */
    private int position;
    private onCheckedChanged listener;

    public CommonHintDialog(Context context, int theme, int type) {
        super(context, theme);
        setContentView(R.layout.dialog_common_hint);
        ((TextView) findViewById(R.id.tv_hint_msg)).setText(message(type));
        findViewById(R.id.tv_hint_cancel).setOnClickListener(this);
        findViewById(R.id.tv_hint_ok).setOnClickListener(this);
    }

    /**
     * Maps 3 to deleting a house, 4 to deleting a visitor pass, 8 and 10 to settings hints; any
     * other value, 0 included, falls to default.
     */
    private static String message(int type) {
        switch (type) {
            case 3:
                return "确定删除该房屋吗？";
            case 4:
                return "确定删除该访客通行证吗？";
            case 8:
                return "收不到消息通知？请在设置中允许通知";
            case 10:
                return "请在设置中允许应用后台运行";
            default:
                return "确定删除吗？";
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first, so the listener runs with the dialog already closing; with a null
        // listener OK acts like cancel.
        dismiss();
        if (v.getId() == R.id.tv_hint_ok && listener != null) {
            listener.getChoiceData(position);
        }
    }

    public interface onCheckedChanged {
        void getChoiceData(int position);
    }
}
