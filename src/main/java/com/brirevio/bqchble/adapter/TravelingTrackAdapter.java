/*
 * Binds trip records to list rows that show start and stop time, weekday, addresses, duration and
 * distance. setData replaces the list by reference and refreshes, and getView reuses rows through
 * a ViewHolder in the view tag, reading each record via getItem. Weekdays, durations and the
 * day-change check come from DateUtil. The distance is shown as the raw runningDistance value
 * followed by "km".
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
import com.brirevio.bqchble.bean.FindPageDataBean;
import com.brirevio.bqchble.util.DateUtil;

import java.util.List;

public class TravelingTrackAdapter extends BaseAdapter {

    private Context mContext;
    private List<FindPageDataBean.DataBean.DataList> mList;

    public TravelingTrackAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<FindPageDataBean.DataBean.DataList> data) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list offers no recycled view; all seven text views
        // are looked up once here and cached in the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_traveling_track, null);
            viewHolder.tv_date2 = convertView.findViewById(R.id.tv_date2);
            viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
            viewHolder.tv_startLocation = convertView.findViewById(R.id.tv_startLocation);
            viewHolder.tv_endLocation = convertView.findViewById(R.id.tv_endLocation);
            viewHolder.tv_diffTime = convertView.findViewById(R.id.tv_diffTime);
            viewHolder.tv_trackMile = convertView.findViewById(R.id.tv_trackMile);
            viewHolder.tv_addTime = convertView.findViewById(R.id.tv_addTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The typeface is set on every bind, so new and recycled rows look the same.
        viewHolder.tv_date2.setTypeface(BqchBleApplication.typeface);
        viewHolder.tv_date.setTypeface(BqchBleApplication.typeface);
        viewHolder.tv_startLocation.setTypeface(BqchBleApplication.typeface);
        viewHolder.tv_endLocation.setTypeface(BqchBleApplication.typeface);
        viewHolder.tv_diffTime.setTypeface(BqchBleApplication.typeface);
        viewHolder.tv_trackMile.setTypeface(BqchBleApplication.typeface);
        viewHolder.tv_addTime.setTypeface(BqchBleApplication.typeface);

        FindPageDataBean.DataBean.DataList dataList = (FindPageDataBean.DataBean.DataList) getItem(position);
        // The date, address and duration views are filled only when both engine locations are
        // present; otherwise they are cleared and only the distance is written.
        if (dataList.stopEngineLocation != null && dataList.startEngineLocation != null) {
            // reportTime must be at least ten characters long: its first ten characters go to
            // DateUtil.dateToWeek, and a shorter string makes substring throw
            // StringIndexOutOfBoundsException.
            viewHolder.tv_date.setText(dataList.startEngineLocation.reportTime + " " + DateUtil.dateToWeek(dataList.startEngineLocation.reportTime.substring(0, 10)));
            viewHolder.tv_startLocation.setText(dataList.startEngineLocation.address);
            // Appending an empty string turns whatever countDiff returns into text, so setText
            // always receives a String.
            viewHolder.tv_diffTime.setText(DateUtil.countDiff(dataList.startEngineLocation.reportTime, dataList.stopEngineLocation.reportTime) + "");
            viewHolder.tv_date2.setText(dataList.stopEngineLocation.reportTime + " " + DateUtil.dateToWeek(dataList.stopEngineLocation.reportTime.substring(0, 10)));
            // The "+1天" label is shown only when DateUtil.isDiff returns true for the start and
            // stop times; the else branch clears it so a recycled row does not keep an earlier
            // row's label.
            if (DateUtil.isDiff(dataList.startEngineLocation.reportTime, dataList.stopEngineLocation.reportTime)) {
                viewHolder.tv_addTime.setText("+1天");
            } else {
                viewHolder.tv_addTime.setText("");
            }
            viewHolder.tv_endLocation.setText(dataList.stopEngineLocation.address);
        } else {
            viewHolder.tv_date.setText("");
            viewHolder.tv_startLocation.setText("");
            viewHolder.tv_diffTime.setText("");
            viewHolder.tv_date2.setText("");
            viewHolder.tv_addTime.setText("");
            viewHolder.tv_endLocation.setText("");
        }

        // This is written in both branches, so a row without engine locations still shows its
        // distance; for example, runningDistance 12.5 is shown as "12.5km".
        viewHolder.tv_trackMile.setText(dataList.runningDistance + "km");
        return convertView;
    }

    public class ViewHolder {
        TextView tv_date;
        TextView tv_date2;
        TextView tv_startLocation;
        TextView tv_endLocation;

        TextView tv_diffTime;
        TextView tv_trackMile;
        TextView tv_addTime;

    }
}
