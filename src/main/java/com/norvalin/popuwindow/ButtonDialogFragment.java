/*
 * Two-button confirmation dialog: show stores the title, message and both listeners in fields,
 * then shows the fragment, and onCreateDialog builds an AlertDialog from those fields. The fields
 * must be set before show(fragmentManager, tag) is called, because onCreateDialog reads them when
 * the framework later creates the dialog.
 */
package com.norvalin.popuwindow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/** Title, message and the buttons "确定" and "取消", each with its listener. */
public class ButtonDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public void show(String title, String message, DialogInterface.OnClickListener positiveListener,
                     DialogInterface.OnClickListener negativeListener, FragmentManager fragmentManager) {
        this.title = title;
        this.message = message;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        show(fragmentManager, "ButtonDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener still shows its button; clicking that button only closes the dialog.
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", negativeListener).create();
    }
}
