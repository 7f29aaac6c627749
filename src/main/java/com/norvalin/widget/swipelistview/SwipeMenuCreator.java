package com.norvalin.widget.swipelistview;

/** Fills the menu offered for a row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
