/*
 * Base of both lock-scan lists: subclasses only supply the text for the name and address fields.
 * This class inflates or reuses the row, fills it, and flags the one selected row through its
 * activated state.
 */
package com.norvalin.activity.homelock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.ijia.R;

import java.util.List;

/** The lock scans' rows (item_lock_device): a name and an address per device, the chosen one marked. */
abstract class LockScanAdapter<T> extends JwyBaseAdapter<T> {
    /**
     * Index of the chosen row; -1 matches no position, so no row is marked until changeSelected is
     * called.
     */
    private int selected = -1;

    LockScanAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Redraws every visible row, so the old choice loses its mark and the new one gains it.
     */
    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(mContext).inflate(R.layout.item_lock_device, parent, false);
        T item = list.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(name(item));
        ((TextView) view.findViewById(R.id.mac)).setText(mac(item));
        // Set on every bind, true or false, because a reused row still carries the activated state
        // of the row it showed before.
        view.setActivated(position == selected);
        return view;
    }

    protected abstract String name(T item);

    protected abstract String mac(T item);
}
