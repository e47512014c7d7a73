/*
 * Pull-to-refresh container whose child is a SwipeMenuListView, so rows can slide open menus while
 * the container handles vertical pulls; attrs are not passed to the list.
 */
package com.brirevio.bqchble.widget.PullToRefreshMenuView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新、上拉加载，行可侧滑出菜单的列表
 */
public class PullToRefreshMenuView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshMenuView(Context context) {
        super(context);
    }

    public PullToRefreshMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context);
    }
}
