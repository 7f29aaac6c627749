/* Stand-in for TopRightMenu's MenuItem: one line of the menu. */
package com.zaaach.toprightmenu;

public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
