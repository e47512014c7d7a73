package com.github.nukc.stateview;

/*
 * Stand-in for com.github.nukc.stateview.StateView, written from its callers (ui/MessageActivity,
 * ui/BleKeyRecordActivity, ui/TravelingTrackActivity): a FrameLayout put into the target view's parent
 * right after it, with the same layout params, hidden until showEmpty inflates the empty layout into it.
 */

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StateView extends FrameLayout {

    private int mEmptyResource;
    private View mEmptyView;
    private OnInflateListener mInflateListener;

    public interface OnInflateListener {
        /**
         * 空布局第一次被inflate时回调
         *
         * @param viewType 布局资源id
         * @param view     inflate出的布局
         */
        void onInflate(int viewType, View view);
    }

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * 注入到view所在的父布局中，位置紧跟在view之后
     */
    public static StateView inject(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        StateView stateView = new StateView(view.getContext());
        parent.addView(stateView, parent.indexOfChild(view) + 1, view.getLayoutParams());
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
    }

    public void setOnInflateListener(OnInflateListener inflateListener) {
        mInflateListener = inflateListener;
    }

    /**
     * 显示空布局
     *
     * @return 空布局的view
     */
    public View showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyResource, this, false);
            addView(mEmptyView);
            if (mInflateListener != null) {
                mInflateListener.onInflate(mEmptyResource, mEmptyView);
            }
        }
        setVisibility(VISIBLE);
        return mEmptyView;
    }

    /**
     * 隐藏空布局，显示内容
     */
    public void showContent() {
        setVisibility(GONE);
    }
}
