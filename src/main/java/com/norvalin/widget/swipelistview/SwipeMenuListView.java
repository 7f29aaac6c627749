/*
 * Offers per-row choices through a dialog instead of a swipe. The list is its own long-click
 * listener: each long press asks the SwipeMenuCreator for a fresh SwipeMenu, shows its items as
 * centred text rows in an AlertDialog, and passes the chosen index back with the row position. The
 * creator and the item-click listener are read only when a press or a pick happens, so they may be
 * set at any time.
 */
package com.norvalin.widget.swipelistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * ListView whose rows offer the menu that the SwipeMenuCreator makes: a long press on a row shows
 * the menu items, and picking one calls OnMenuItemClickListener with the row and the item's index.
 */
public class SwipeMenuListView extends ListView implements AdapterView.OnItemLongClickListener {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnItemLongClickListener on this list replaces this registration, and the menu
        // goes with it.
        setOnItemLongClickListener(this);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (menuCreator == null) {
            // Without a creator the long press is not consumed and no dialog opens.
            return false;
        }
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        final List<SwipeMenuItem> items = menu.getMenuItems();
        ArrayAdapter<SwipeMenuItem> adapter = new ArrayAdapter<SwipeMenuItem>(getContext(), 0, items) {
            @Override
            public View getView(int i, View convertView, ViewGroup group) {
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(getContext());
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                // A width of 200 px gives a row at least 200 wide and 100 tall.
                tv.setMinHeight(item.getWidth() / 2);
                tv.setMinWidth(item.getWidth());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                tv.setBackground(item.getBackground());
                return tv;
            }
        };
        new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (menuItemClickListener != null) {
                    // which is the item's index in the menu's list, since the adapter shows the
                    // items in list order.
                    menuItemClickListener.onMenuItemClick(position, menu, which);
                }
            }
        }).show();
        return true;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
