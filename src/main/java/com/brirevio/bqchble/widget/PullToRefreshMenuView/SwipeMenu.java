/*
 * Ordered holder of the menu items for one row; getMenuItems returns the live list, and the items
 * appear left to right in the order they were added.
 */
package com.brirevio.bqchble.widget.PullToRefreshMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，包含若干菜单项
 */
public class SwipeMenu {
    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
