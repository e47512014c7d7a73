/*
 * ListView whose rows can slide left to reveal a menu. setAdapter wraps the caller's adapter in
 * MenuAdapter, which puts each row view inside a MenuRow with the menu laid out past its right
 * edge. Touch handling records the touched row on down, turns a mainly horizontal drag into
 * scrolling that row between 0 and the menu width, and on release snaps it fully open or shut. At
 * most one row is tracked as open in openRow. It is closed when another spot is touched, the
 * adapter changes, menus are disabled or its view is recycled.
 */
package com.brirevio.bqchble.widget.PullToRefreshMenuView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可以左滑显示菜单的 ListView。每一行包在 MenuRow 里，菜单由 SwipeMenuCreator 创建，
 * 放在行的右侧，左滑超过一半松手即展开，点菜单项回调 OnMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    /**
     * When false, startSwipe refuses to begin, so no row can be dragged open.
     */
    private boolean menuVisible = true;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;

    private int touchSlop;
    private float downX, downY;
    /**
     * The row's scroll offset at touch down, so dragging an open row starts from the menu width
     * rather than from 0.
     */
    private int downScrollX;
    /**
     * Adapter position of the touched row, reported to OnSwipeListener.
     */
    private int touchPosition = INVALID_POSITION;
    private MenuRow touchRow;
    /**
     * The view can be recycled, and getView clears this field when that view is reused for another
     * position.
     */
    private MenuRow openRow;//当前展开的行
    private boolean isSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The open row belongs to the old adapter's views, so it is closed before the swap.
        closeOpenRow();
        // A null adapter is passed through unwrapped; getWrappedAdapter on the MenuAdapter gives
        // back the caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    /**
     * false 时不能侧滑，已展开的菜单收起
     */
    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
        if (!menuVisible) {
            closeOpenRow();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            // Scrolling back to 0 slides the content over the menu again.
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        isSwiping = false;
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index; for example, position 12 with first visible 10 is child 2.
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
        // Touches on non-row children or on empty area leave touchRow null, which blocks swiping.
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // Touching any other row, or outside the rows, closes the open row; touching the open row
        // itself keeps it open so it can be dragged shut.
        if (openRow != null && openRow != touchRow) {
            closeOpenRow();
        }
        downScrollX = touchRow == null ? 0 : touchRow.getScrollX();
    }

    /**
     * 横向滑动超过阈值且大于纵向时开始侧滑
     */
    private boolean startSwipe(MotionEvent ev) {
        // Once swiping has begun this returns true without checking again; a row built without a
        // menu creator has no menuView and never swipes.
        if (isSwiping || !menuVisible || touchRow == null || touchRow.menuView == null) {
            return isSwiping;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Horizontal travel must beat both the touch slop and the vertical travel, so a move of
        // 20px sideways and 30px down scrolls the list instead.
        if (dx > touchSlop && dx > dy) {
            isSwiping = true;
            // Stops ancestors, such as a pull-to-refresh container, from taking the gesture for
            // the rest of it.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onSwipeStart(touchPosition);
            }
        }
        return isSwiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Intercepting sends later events to onTouchEvent, where the row is dragged, and the
            // child views receive a cancel.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onDown may already have run from onInterceptTouchEvent for this same down, and
                // running it again records the same values.
                if (!isSwiping) {
                    onDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSwiping && startSwipe(ev)) {
                    // 取消列表自己的按下、点击状态
                    cancelSuper(ev);
                }
                if (isSwiping) {
                    int menuWidth = touchRow.menuView.getWidth();
                    // A leftward move raises scrollX: with a downScrollX of 0 and a 60px move to
                    // the left, scrollX is 60. Clamping to between 0 and the menu width keeps the
                    // row from overscrolling or sliding right.
                    int scrollX = (int) (downScrollX + downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping) {
                    isSwiping = false;
                    int menuWidth = touchRow.menuView.getWidth();
                    // Snap rule: with a 200px menu, a release past 100px opens it fully, and
                    // anything less closes it.
                    if (touchRow.getScrollX() > menuWidth / 2) {
                        touchRow.scrollTo(menuWidth, 0);
                        openRow = touchRow;
                    } else {
                        touchRow.scrollTo(0, 0);
                        openRow = null;
                    }
                    // Cancels the list's pending press so the release does not count as an item
                    // click.
                    cancelSuper(ev);
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(touchPosition);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelSuper(MotionEvent ev) {
        // A copy is sent so the caller's event keeps its real action, and the copy is recycled
        // after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * 按 SwipeMenu 创建菜单视图：菜单项横向排列
     */
    private LinearLayout createMenuView(final MenuRow row) {
        final SwipeMenu menu = new SwipeMenu();
        // Needs mMenuCreator, and getView calls this only when one is set; each row gets its own
        // SwipeMenu instance.
        mMenuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            itemView.setText(item.getTitle());
            itemView.setTextSize(item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            // Index in the order items were added, passed to the listener to say which item was
            // clicked.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 返回 false 时收起菜单
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(row.position, menu, index);
                    // With no listener set, the menu always closes after a click.
                    if (!keepOpen) {
                        closeOpenRow();
                        row.scrollTo(0, 0);
                    }
                }
            });
            // The item's width comes from SwipeMenuItem in pixels, and its height fills the row.
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /**
     * 一行：内容占满宽度，菜单排在右侧屏幕外，横向滚动后露出
     */
    private static class MenuRow extends ViewGroup {
        /**
         * Always child 0, because setContentView swaps the new view in at index 0, ahead of the
         * menu.
         */
        View contentView;
        LinearLayout menuView;
        /**
         * Adapter position from the last getView, read on a menu click so a recycled row reports
         * its current position.
         */
        int position;

        MenuRow(Context context, View contentView) {
            super(context);
            setContentView(contentView);
        }

        void setContentView(View contentView) {
            if (this.contentView != null) {
                removeView(this.contentView);
            }
            this.contentView = contentView;
            addView(contentView, 0);
        }

        void setMenuView(LinearLayout menuView) {
            this.menuView = menuView;
            addView(menuView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Content with a fixed pixel height in its layout params gets exactly that height;
            // anything else is measured unconstrained, so wrap_content and match_parent both take
            // the content's natural height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = contentView.getMeasuredHeight();
            if (menuView != null) {
                // The menu keeps its natural width, the sum of its item widths, and its height
                // matches the content.
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // The row reports only the content width, so the menu lies outside the row's bounds
            // until the row is scrolled.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            contentView.layout(0, 0, width, height);
            if (menuView != null) {
                // The menu starts at x = width, so scrolling by the menu width brings it fully
                // into view; for example, a 1080px row with a 300px menu shows it at scrollX 300.
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
            }
        }
    }

    /**
     * 把原适配器的每一行包进 MenuRow
     */
    private class MenuAdapter implements WrapperListAdapter {
        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A recycled row binds the inner adapter with its old content view, which keeps the
            // caller's own view recycling, and its existing menu view is reused.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View content = mAdapter.getView(position, row.contentView, parent);
                if (content != row.contentView) {
                    row.setContentView(content);
                }
                // The recycled view now shows another position, so it must not stay recorded as
                // open or stay scrolled open.
                if (row == openRow) {
                    openRow = null;
                }
                row.scrollTo(0, 0);
            } else {
                row = new MenuRow(getContext(), mAdapter.getView(position, null, parent));
            }
            // A row made while mMenuCreator was null stays without a menu until a later getView
            // runs after a creator is set.
            if (row.menuView == null && mMenuCreator != null) {
                row.setMenuView(createMenuView(row));
            }
            // Set on every bind, since the same row view moves between positions.
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the inner adapter, so its data-change notifications refresh
            // this list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Passing the view types through means a recycled row's content always has the inner
            // adapter's type for that position.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * Return true to keep the menu open; returning false closes it.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        /**
         * The position is the adapter position captured at touch down.
         */
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }
}
