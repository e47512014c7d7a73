/*
 * Backs a popup list of dealers. setData stores the caller's list by reference and triggers a
 * redraw, and getCount reports 0 while no list is set. getView shows each dealer's name in a row
 * that reuses its inflated view through a ViewHolder kept in the view tag. The app-wide typeface
 * is reapplied on every bind.
 */
package com.brirevio.bqchble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetAllDealerInfoBean;

import java.util.List;

public class PopupWindowListAdapter extends BaseAdapter {

    Context mContext;

    private List<GetAllDealerInfoBean.DataBean.Datas> mList;

    public PopupWindowListAdapter(Context context) {
       mContext = context;
    }

    public void setData(List<GetAllDealerInfoBean.DataBean.Datas> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? 0 : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            // With a null parent, the root layout parameters declared in popup_list_item are not
            // applied; the list gives the row its own.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_list_item, null);
            holder = new ViewHolder();
            holder.textView = contentView.findViewById(R.id.tv_item);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        holder.textView.setTypeface(BqchBleApplication.typeface);

        GetAllDealerInfoBean.DataBean.Datas dataBean =  mList.get(position);
        // Concatenating with an empty string turns a null dealerName into the text "null" instead
        // of throwing.
        holder.textView.setText(""+dataBean.dealerName);
        return contentView;
    }

    public class ViewHolder {
        TextView textView;

    }
}
