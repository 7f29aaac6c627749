/*
 * Base for rows that show a name and a state from sh_item_row. Subclasses supply both strings by
 * position, and setList swaps the data.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.ijia.R;

import java.util.List;

/** The smart-home lists' rows: a name and a state per item (sh_item_row). */
public abstract class RowAdapter<T> extends JwyBaseAdapter<T> {

    public RowAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * This replaces the list reference instead of copying it, so later changes to the caller's
     * list show after a redraw.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse. Both texts are set on every call,
        // so reused rows never keep stale values.
        if (view == null) view = LayoutInflater.from(mContext).inflate(R.layout.sh_item_row, parent, false);
        ((TextView) view.findViewById(R.id.tv_row_name)).setText(name(position));
        ((TextView) view.findViewById(R.id.tv_row_state)).setText(state(position));
        return view;
    }

    protected abstract String name(int position);

    protected abstract String state(int position);
}
