/*
 * A Dialog whose content, a centred vertical spinner above a "请稍候..." label, is built in code in
 * the constructor; theme goes straight to Dialog.
 */
package com.norvalin.videogo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Busy dialog: a spinner and "请稍候...". */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("请稍候...");
        layout.addView(text);
        // Content is set once here, so every instance shows the same text.
        setContentView(layout);
    }
}
