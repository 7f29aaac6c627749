/*
 * Generic list adapter that keeps a context and a list owned by the caller. Row count, item and id
 * all come from that list, and subclasses write getView to build each row.
 */
package com.norvalin.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over a list of T; subclasses make the row views. */
public abstract class JwyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> list;

    public JwyBaseAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem still needs a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
