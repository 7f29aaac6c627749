package com.norvalin.popuwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norvalin.ijia.R;

/**
 * Base of the bottom dialogs: holds the Dialog and its context; every button click closes the
 * dialog before the subclass handles it.
 */
public class BaseDialog implements View.OnClickListener {
    protected Context mContext;
    protected Dialog dialog;

    public BaseDialog(Context context) {
        mContext = context;
        dialog = new Dialog(context, R.style.dialog);
    }

    /** Puts the dialog at the bottom of the screen, full width, sliding in. */
    protected void setDialogLocation(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
