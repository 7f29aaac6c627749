package com.norvalin.widget.swipelistview;

import java.util.ArrayList;
import java.util.List;

/** The choices a SwipeMenuCreator puts up for a row. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
