/*
 * Single-choice list dialog: show stores the title, items and listener, then adds the fragment
 * under a fixed tag, and onCreateDialog builds an AlertDialog from those fields when the framework
 * creates it.
 */
package com.norvalin.popuwindow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/** List dialog with a title; picking an item calls the listener with its index. */
public class ItemsDialogFragment extends DialogFragment {
    private String title;
    private String[] items;
    private DialogInterface.OnClickListener onClickListener;

    public void show(String title, String[] items, DialogInterface.OnClickListener onClickListener,
                     FragmentManager fragmentManager) {
        this.title = title;
        this.items = items;
        this.onClickListener = onClickListener;
        show(fragmentManager, "ItemsDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setItems passes the picked position as the listener's which argument and closes the
        // dialog after the click.
        return new AlertDialog.Builder(getActivity()).setTitle(title).setItems(items, onClickListener).create();
    }
}
