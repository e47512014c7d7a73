/*
 * Lists a user's devices with name and device number, reusing the key record row layout with its
 * time block and divider hidden. Each row's action label comes from comparing the device's imei
 * with BqchBleApplication.getIMEI() and from its status. Pressing the label sends an
 * add-to-blacklist or remove-from-blacklist broadcast, limited to this app's package, with imei,
 * device name and position, for the hosting screen to act on.
 */
package com.brirevio.bqchble.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetUserEquipListBean;

import java.util.List;

public class GetUserEquipListAdapter extends BaseAdapter {

    List<GetUserEquipListBean.DataBean.UserEuipList> mList;
    Context mContext;

    private int selectImgState;

    public GetUserEquipListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<GetUserEquipListBean.DataBean.UserEuipList> list){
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

        if (convertView == null){

            holder = new ViewHolder();

            // Shares the key record layout, so tv_line and tv_time are looked up here and hidden
            // below for every row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ble_key_record,null);

            holder.bt_call = convertView.findViewById(R.id.bt_call);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.bt_takeBack = convertView.findViewById(R.id.bt_takeBack);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_line = convertView.findViewById(R.id.tv_line);


            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_phone.setTypeface(BqchBleApplication.typeface);
        holder.bt_takeBack.setTypeface(BqchBleApplication.typeface);
        holder.tv_address.setTypeface(BqchBleApplication.typeface);
        holder.tv_time.setTypeface(BqchBleApplication.typeface);

        // Hidden on every bind because this list has no time block or divider.
        holder.tv_time.setVisibility(View.GONE);
        holder.tv_line.setVisibility(View.GONE);

        final GetUserEquipListBean.DataBean.UserEuipList bean = mList.get(position);

        holder.tv_address.setText("设备号："+bean.imei);
        // A null equipmentName shows "--" so the name line never reads "null".
        if (bean.equipmentName != null) {
            holder.tv_phone.setText("设备名称："+bean.equipmentName);
        }else {
            holder.tv_phone.setText("设备名称："+"--");
        }

        // The order of checks matters: the current device gets the grey label first whatever its
        // status. Other devices with status 0 or 1 get the add label, and status 2 gets the remove
        // label, both in red.
        if (BqchBleApplication.getIMEI().equals(bean.imei)){
            holder.bt_takeBack.setText("当前设备");
            holder.bt_takeBack.setTextColor(Color.parseColor("#ff555555"));
        }else if (!BqchBleApplication.getIMEI().equals(bean.imei)&&(bean.status==0||bean.status==1)){
            holder.bt_takeBack.setText("加入黑名单");
            holder.bt_takeBack.setTextColor(Color.parseColor("#D1291A"));
        }else if (bean.status==2){
            holder.bt_takeBack.setText("移出黑名单");
            holder.bt_takeBack.setTextColor(Color.parseColor("#D1291A"));
        }


        holder.bt_takeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status 0 or 1 on a device other than the current one sends the add broadcast.
                // Status 2 sends the remove broadcast, and this test does not look at imei. Other
                // cases send nothing.
                if (!BqchBleApplication.getIMEI().equals(bean.imei)&&(bean.status==0||bean.status==1)){
                    mContext.sendBroadcast(new Intent("android.action.addUserEquipToBlacklist").setPackage(mContext.getPackageName()).putExtra("imei",bean.imei)
                            .putExtra("equipName",bean.equipmentName) .putExtra("position",position));
                }else if (bean.status==2){
                    mContext.sendBroadcast(new Intent("android.action.removeUserEquipFromBlacklist").setPackage(mContext.getPackageName()).putExtra("imei",bean.imei)
                            .putExtra("equipName",bean.equipmentName) .putExtra("position",position));
                }

            }
        });


        return convertView;
    }

    /**
     * Caches the looked-up row views so recycled rows skip findViewById.
     */
    public class ViewHolder{

        ImageView bt_call;
        TextView tv_phone;
        TextView bt_takeBack;
        TextView tv_address;
        TextView tv_time;
        View tv_line;
    }
}
