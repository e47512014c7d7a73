/*
 * Caches the child views of one inflated layout by id, so repeated getView calls skip
 * findViewById.
 */
package com.brirevio.bqchble.widget.nicedialog;

import android.util.SparseArray;
import android.view.View;

/**
 * 对话框布局的控件缓存
 */
public class ViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        return (T) view;
    }
}
