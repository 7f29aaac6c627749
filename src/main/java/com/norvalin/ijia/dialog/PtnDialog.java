/*
 * A dialog with a settable tip line and one action button. setTipText and setOnSignListener may be
 * called any time after construction, because the views are bound in the constructor.
 */
package com.norvalin.ijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.R;

/** Points dialog: a tip line and one button that calls OnSignListener. */
public class PtnDialog extends Dialog {
    private TextView tvTip;
    private OnSignListener listener;

    public PtnDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_ptn);
        tvTip = (TextView) findViewById(R.id.tv_ptn_tip);
        findViewById(R.id.tv_ptn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the button leaves the dialog open, so the listener has to
                // dismiss it; without one, the button closes it.
                if (listener != null) {
                    listener.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setTipText(String text) {
        tvTip.setText(text);
    }

    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }

    public interface OnSignListener {
        void onClick();
    }
}
