/*
 * A text view that shows the chosen string and, when clicked, opens a modal list popup anchored to
 * itself. Picking a row sets the text, closes the popup and then notifies the listener with the
 * position, id and string. setItems copies the new values and shows entry 0 without notifying, so
 * the listener runs only for choices made in the popup.
 */
package com.brirevio.bqchble.widget.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下拉选择框：显示选中项，点击弹出列表，选中后回调 OnItemSelectedListener。
 * setItems 后默认显示第 0 项（不回调）。
 */
public class MaterialSpinner extends TextView {
    /**
     * One list feeds both the displayed text and the popup adapter; getItems returns this same
     * list, not a copy.
     */
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popupWindow;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while the view is disabled or before any items exist, so an
                // empty popup is never opened.
                if (isEnabled() && !items.isEmpty()) {
                    showPopup();
                }
            }
        });
    }

    public void setItems(String... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
        setSelectedIndex(0);
    }

    public List<String> getItems() {
        return items;
    }

    public void setSelectedIndex(int position) {
        // Out-of-range positions are ignored, so with zero items the text is left unchanged.
        if (position >= 0 && position < items.size()) {
            setText(items.get(position));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void showPopup() {
        // The popup is rebuilt on every opening, so it reflects the list as it is at that moment.
        popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                }
            }
        });
        popupWindow.show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
