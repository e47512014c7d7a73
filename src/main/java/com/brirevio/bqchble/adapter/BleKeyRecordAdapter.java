/*
 * Fills each list row with one shared vehicle key record from a list of records and an optional
 * list of phone contacts. getView picks the shown number by CodeConfig.isOwner, puts a contact
 * name before it when a contact matches, then sets button text, icon and text colours from
 * vehicleShareStatus. It also builds a block of validity and time lines. Pressing the text button
 * sends a broadcast limited to this app's package with the record id, vin, row position, labelled
 * phone and status, so the screen listening for it handles the action.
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
import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.bean.PhoneBean;
import com.brirevio.bqchble.config.CodeConfig;

import java.util.ArrayList;
import java.util.List;

public class BleKeyRecordAdapter extends BaseAdapter {

    /**
     * May be null until setData runs, so getCount then reports 0; the caller's list is kept by
     * reference.
     */
    private List<GetVehicleUseRequestListBean.DataBean.SharedVehicleList> mList;
    Context mContext;
    /**
     * Created empty in the constructor and filled only by the two-argument setData, so it is never
     * null when getView loops over it.
     */
    private List<PhoneBean> phoneBeanList;

    private int selectImgState;

    public BleKeyRecordAdapter(Context context) {
        this.mContext = context;
        phoneBeanList = new ArrayList<>();
    }

    /**
     * Replaces only the records; any contacts set earlier stay in use for name matching.
     */
    public void setData(List<GetVehicleUseRequestListBean.DataBean.SharedVehicleList> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Contacts are copied into the adapter's own list, so later changes to the caller's list have
     * no effect; passing null leaves no contacts.
     */
    public void setData(List<GetVehicleUseRequestListBean.DataBean.SharedVehicleList> list, List<PhoneBean> phoneBeanList) {
        this.mList = list;
        this.phoneBeanList.clear();
        if (phoneBeanList != null) this.phoneBeanList.addAll(phoneBeanList);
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

        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when there is no old view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ble_key_record, null);

            holder.bt_call = convertView.findViewById(R.id.bt_call);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.bt_takeBack = convertView.findViewById(R.id.bt_takeBack);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_time = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_phone.setTypeface(BqchBleApplication.typeface);
        holder.tv_time.setTypeface(BqchBleApplication.typeface);
        holder.bt_takeBack.setTypeface(BqchBleApplication.typeface);
        holder.tv_address.setTypeface(BqchBleApplication.typeface);

        // Final so the click listener below sends this row's record even though it runs later.
        final GetVehicleUseRequestListBean.DataBean.SharedVehicleList bean = mList.get(position);

        // When isOwner is 0 the row shows targetUserName, otherwise userName.
        final String phoneNum = CodeConfig.isOwner == 0 ? bean.targetUserName : bean.userName;
        String name = "";

        holder.tv_phone.setText(phoneNum);
        // Prefix the number with the contact name when it matches a known contact
        for (int i = 0; i < phoneBeanList.size(); i++) {
            // A contact number matches as stored or with its spaces removed, so "12 34" matches
            // "1234". The loop does not stop, so when several contacts match, the last one decides
            // both the text and the name prefix.
            if (phoneNum.equals(phoneBeanList.get(i).getTelPhone()) || phoneNum.equals(phoneBeanList.get(i).getTelPhone().replace(" ", ""))) {
                holder.tv_phone.setText(phoneBeanList.get(i).getName() + "-" + phoneNum);
                name = phoneBeanList.get(i).getName() + "-";
            }
        }

        // Final copy of the "Name-" prefix, or "" when nothing matched, for the broadcast's phone
        // extra.
        final String phoneName = name;

        // Only the value "0" gives the full-permission label; any other value gives the
        // driving-permission label.
        if (bean.usageFunctionRestriction.equals("0")) {
            holder.tv_address.setText("钥匙权限：完整权限");
        } else {
            holder.tv_address.setText("钥匙权限：驾驶权限");
        }

        // Because rows are recycled, every branch sets both buttons' visibility and both text
        // colours. Statuses 0 and 2 show the black text button, whose label depends on isOwner.
        if (bean.vehicleShareStatus == 0||bean.vehicleShareStatus == 2) {
            if (CodeConfig.isOwner == 0) {
                holder.bt_takeBack.setText("收回钥匙");
            }else {
                holder.bt_takeBack.setText("确认用车");
            }
            holder.bt_takeBack.setVisibility(View.VISIBLE);
            holder.bt_call.setVisibility(View.GONE);

            holder.tv_phone.setTextColor(Color.parseColor("#000000"));
            holder.tv_address.setTextColor(Color.parseColor("#000000"));
        }else if (bean.vehicleShareStatus == 5 || bean.vehicleShareStatus == 6||bean.vehicleShareStatus == 13) {
            holder.bt_takeBack.setVisibility(View.GONE);
            holder.bt_call.setVisibility(View.VISIBLE);
            holder.bt_call.setBackgroundResource(R.mipmap.my_icon_bluetoothkey_recovered);
            holder.tv_phone.setTextColor(Color.parseColor("#ff555555"));
            holder.tv_address.setTextColor(Color.parseColor("#ff555555"));
        } else if (bean.vehicleShareStatus == 7) {
            holder.bt_takeBack.setVisibility(View.GONE);
            holder.bt_call.setVisibility(View.VISIBLE);
            holder.bt_call.setBackgroundResource(R.mipmap.my_icon_bluetoothkey_exchang);

            holder.tv_phone.setTextColor(Color.parseColor("#ff555555"));
            holder.tv_address.setTextColor(Color.parseColor("#ff555555"));
        } else if (bean.vehicleShareStatus == 12) {
            if (CodeConfig.isOwner == 1) {
                holder.bt_takeBack.setText("归还钥匙");
                holder.bt_takeBack.setVisibility(View.VISIBLE);
                holder.bt_call.setVisibility(View.GONE);

                holder.tv_phone.setTextColor(Color.parseColor("#000000"));
                holder.tv_address.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.bt_takeBack.setText("收回钥匙");
                holder.bt_takeBack.setVisibility(View.VISIBLE);
                holder.bt_call.setVisibility(View.GONE);

                holder.tv_phone.setTextColor(Color.parseColor("#000000"));
                holder.tv_address.setTextColor(Color.parseColor("#000000"));
            }
        } else if (bean.vehicleShareStatus == 20) {
            holder.bt_call.setVisibility(View.VISIBLE);
            holder.bt_takeBack.setVisibility(View.GONE);

            holder.bt_call.setBackgroundResource(R.mipmap.my_icon_bluetoothkey_failure);
            holder.tv_phone.setTextColor(Color.parseColor("#ff555555"));
            holder.tv_address.setTextColor(Color.parseColor("#ff555555"));
        }else {
            holder.bt_call.setVisibility(View.VISIBLE);
            holder.bt_takeBack.setVisibility(View.GONE);

            holder.bt_call.setBackgroundResource(R.mipmap.my_icon_bluetoothkey_failure);
            holder.tv_phone.setTextColor(Color.parseColor("#ff555555"));
            holder.tv_address.setTextColor(Color.parseColor("#ff555555"));
        }

        // Builds five lines. A missing start or end time gives the permanent-validity text, and
        // other missing values show "--".
        StringBuilder sb = new StringBuilder();
        if (bean.usageStartTimeString != null && bean.usageEndTimeString != null) {
            sb.append("有效期：" + getTime(bean.usageStartTimeString) + " 至 " + getTime(bean.usageEndTimeString) + "\n");
        } else {
            sb.append("有效期：永久有效" + "\n");
        }
        if (bean.shareUsingTimeString != null) {
            sb.append("分享时间：" + getTime(bean.shareUsingTimeString) + "\n");
        } else {
            sb.append("分享时间：--\n");
        }
        if (bean.confirmTimeString != null) {
            sb.append("确认用车时间：" + getTime(bean.confirmTimeString) + "\n");
        } else {
            sb.append("确认用车时间：--\n");
        }
        if (bean.returnTimeString != null) {
            sb.append("归还/收回钥匙时间：" + getTime(bean.returnTimeString) + "\n");
        } else {
            sb.append("归还/收回钥匙时间：--\n");
        }
        if (bean.licensePlate != null) {
            sb.append("车牌号：" + bean.licensePlate);
        } else {
            sb.append("车牌号：--");
        }
        holder.tv_time.setText(sb);

        // A fresh listener is set on every bind, so a recycled row never sends an earlier record's
        // data.
        holder.bt_takeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.sendBroadcast(new Intent("android.action.OnClickBackKeyListener")
                        .setPackage(mContext.getPackageName())
                        .putExtra("id", bean.id).putExtra("vin", bean.vin)
                        .putExtra("position", position).putExtra("phone", phoneName + phoneNum).putExtra("vehicleShareStatus", bean.vehicleShareStatus));
            }
        });

        return convertView;
    }

    // Drops the trailing seconds part of the time string
    private String getTime(String time) {
        // "12:30:45" becomes "12:30"; null or strings of three characters or fewer become "--".
        if (time == null || time.length() <= 3)
            return "--";
        return time.substring(0, time.length() - 3);
    }

    /**
     * Holds the row's looked-up views so reused rows skip findViewById.
     */
    public class ViewHolder {

        ImageView bt_call;
        TextView tv_phone;
        TextView bt_takeBack;
        TextView tv_address;
        TextView tv_time;
    }
}
