/*
 * Vertical container that holds a header tip, the refreshable child and a footer tip, with both
 * tips collapsed to height 0 at rest. Touches pass through onInterceptTouchEvent and checkPull,
 * which take over a mainly vertical drag when the child is at its top or bottom. onTouchEvent then
 * sizes the tip to half the drag, and a release past triggerDistance calls startRefreshing, which
 * notifies the listener. The state stays REFRESHING until the caller invokes onRefreshComplete,
 * and no new pull can start while it does.
 */
package com.brirevio.bqchble.widget.PullToRefreshMenuView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：顶部提示、可刷新的列表、底部提示竖直排列。
 * 列表在顶部时下拉、在底部时上拉（或 setScrollLoadEnabled 后滚到底部）触发 OnRefreshListener，
 * 数据回来后调用 onRefreshComplete 收起提示。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The state moves from RESET to PULL_DOWN or PULL_UP during a drag, and to REFRESHING on a
     * release that goes far enough. It returns to RESET only through onRefreshComplete.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;

    private T mRefreshableView;
    private TextView mHeaderView;
    private TextView mFooterView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private int state = STATE_RESET;
    private int touchSlop;
    /**
     * 60dp in pixels; since the tip height is half of the finger travel, the finger must move more
     * than 120dp to trigger.
     */
    private int triggerDistance;//松手触发刷新的距离
    private float downX, downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Utils.dip2px(context, 60);
        mHeaderView = createTipView(context);
        mFooterView = createTipView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // The tips start at height 0 and the child's weight of 1 gives it all the remaining space,
        // so showing a tip shrinks the list instead of growing the container.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 创建可刷新的视图（列表）
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createTipView(Context context) {
        TextView tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.parseColor("#999999"));
        return tipView;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 下拉刷新是否可用
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * 上拉加载是否可用
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /**
     * 滚动到底部时自动加载是否可用
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
        // Only AbsListView children get this listener, and it replaces any OnScrollListener
        // already set on the list. Passing false later leaves the listener in place, but it checks
        // the flag and then does nothing.
        if (scrollLoadEnabled && mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires only when scrolling settles at the bottom while no pull or refresh is
                    // under way.
                    if (PullToRefreshBase.this.scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE
                            && state == STATE_RESET && isReadyForPullUp()) {
                        startRefreshing(STATE_PULL_UP);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * 刷新或加载结束，收起提示
     */
    public void onRefreshComplete() {
        // Also cancels a pull released too early, so it runs even when no refresh has started.
        state = STATE_RESET;
        setTipHeight(mHeaderView, 0);
        setTipHeight(mFooterView, 0);
    }

    /**
     * 列表是否在顶部
     */
    protected boolean isReadyForPullDown() {
        if (!(mRefreshableView instanceof AbsListView)) {
            return true;
        }
        AbsListView listView = (AbsListView) mRefreshableView;
        // An empty list counts as being both at the top and at the bottom, so both pulls are
        // allowed on it.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        // The first row must be fully shown, with its top at or below the list's top padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getListPaddingTop();
    }

    /**
     * 列表是否在底部
     */
    protected boolean isReadyForPullUp() {
        if (!(mRefreshableView instanceof AbsListView)) {
            return true;
        }
        AbsListView listView = (AbsListView) mRefreshableView;
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        // The last adapter row must be visible with its bottom inside the padded height; for
        // example, a count of 20 needs a last visible position of 19.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && lastChild.getBottom() <= listView.getHeight() - listView.getListPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting a qualifying move takes the rest of the gesture from the list;
                // until then the list scrolls normally.
                return checkPull(ev);
        }
        return false;
    }

    /**
     * 纵向滑动超过阈值时判断是下拉还是上拉
     */
    private boolean checkPull(MotionEvent ev) {
        // Once a pull is chosen it keeps intercepting, while during REFRESHING nothing is
        // intercepted and the list scrolls.
        if (state != STATE_RESET) {
            return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
        }
        float dy = ev.getY() - downY;
        // The drag must exceed the touch slop and be more vertical than horizontal, so a move of
        // 30px down and 40px sideways is ignored.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return false;
        }
        // If neither direction qualifies, the state stays RESET and the event is left to the
        // child.
        if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
            state = STATE_PULL_DOWN;
        } else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
            state = STATE_PULL_UP;
        }
        return state != STATE_RESET;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Returning true on down keeps the gesture here when the child did not consume it.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                // Half of the finger travel, truncated to an int before the division: a 201.7px
                // drag gives 201 / 2 = 100px of tip.
                int distance = (int) Math.abs(ev.getY() - downY) / 2;
                if (state == STATE_PULL_DOWN) {
                    setTipHeight(mHeaderView, distance);
                    mHeaderView.setText(distance > triggerDistance ? "松开刷新" : "下拉刷新");
                } else if (state == STATE_PULL_UP) {
                    setTipHeight(mFooterView, distance);
                    mFooterView.setText(distance > triggerDistance ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(ev.getY() - downY) / 2 > triggerDistance) {
                        startRefreshing(state);
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefreshing(int pullState) {
        state = STATE_REFRESHING;
        if (pullState == STATE_PULL_DOWN) {
            // While refreshing, the tip is held at triggerDistance height until onRefreshComplete
            // collapses it.
            setTipHeight(mHeaderView, triggerDistance);
            mHeaderView.setText("正在刷新...");
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onPullDownToRefresh(this);
            }
        } else {
            setTipHeight(mFooterView, triggerDistance);
            mFooterView.setText("加载中...");
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setTipHeight(View tipView, int height) {
        // Relies on the tip having been added with LinearLayout params, as the constructor does.
        LayoutParams lp = (LayoutParams) tipView.getLayoutParams();
        lp.height = height;
        tipView.setLayoutParams(lp);
    }

    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉刷新
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * 上拉加载
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
