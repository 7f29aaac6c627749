/*
 * Base for three-text rows built from pm_row. It inflates a row only when there is none to reuse,
 * then hands the item and its three text views to the subclass's bind.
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

/** The property screens' plain rows (layout pm_row): a title, a line under it and a text at the right. */
public abstract class PmRows<T> extends JwyBaseAdapter<T> {

    protected PmRows(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the text from their previous item, so bind runs on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pm_row, parent, false);
        }
        bind(list.get(position), (TextView) convertView.findViewById(R.id.tv_title),
                (TextView) convertView.findViewById(R.id.tv_sub), (TextView) convertView.findViewById(R.id.tv_right));
        return convertView;
    }

    /**
     * This is called for every shown row, including reused ones. A text view that bind sets only
     * in some cases keeps the old row's text in the other cases.
     */
    protected abstract void bind(T item, TextView title, TextView sub, TextView right);
}
