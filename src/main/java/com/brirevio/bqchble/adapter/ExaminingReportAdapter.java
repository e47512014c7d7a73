/*
 * Shows one dealer per row with its name and address. A call button passes that dealer's contact
 * to MobileUtil.callPhone.
 */
package com.brirevio.bqchble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetAllDealerInfoBean;
import com.brirevio.bqchble.util.MobileUtil;

import java.util.List;

public class ExaminingReportAdapter extends BaseAdapter {

    List<GetAllDealerInfoBean.DataBean.Datas> mList;
    Context mContext;

    public ExaminingReportAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<GetAllDealerInfoBean.DataBean.Datas> list){
        this.mList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflates and caches views only when there is no recycled row; otherwise it reads the
        // cached ViewHolder from the tag.
        if (convertView == null){

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_examining_report,null);

            holder.bt_call = convertView.findViewById(R.id.bt_call);
            holder.tv_shopName = convertView.findViewById(R.id.tv_shopName);
            holder.tv_address = convertView.findViewById(R.id.tv_address);


            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_shopName.setTypeface(BqchBleApplication.typeface);
        holder.tv_address.setTypeface(BqchBleApplication.typeface);

        // Assumes setData has supplied a list; getCount returns 0 while it is null, so getView is
        // not reached then.
        holder.tv_shopName.setText(mList.get(position).dealerName);
        holder.tv_address.setText(mList.get(position).address);

        holder.bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the button is pressed, not when the row was bound, so
                // after setData swaps lists this position indexes into the new list.
                MobileUtil.callPhone(mContext,mList.get(position).contact);
            }
        });

        return convertView;
    }

    public class ViewHolder{
        TextView tv_shopName;
        TextView tv_address;
        ImageView bt_call;
    }
}
