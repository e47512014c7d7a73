/*
 * Shows message notifications with a type icon and title, text, time, an unread dot and an
 * optional selection icon for deleting. Selection is shared state: tapping a row's icon flips the
 * message's isSelect flag, adds or removes its id in the static positions list, and reports the
 * count through OnSelectedNum. Binding a selected row tells the activity, through
 * onItemSelectIsAll, whether all messages are selected.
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
import com.brirevio.bqchble.bean.MessageListBean;
import com.brirevio.bqchble.ui.MessageActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Ids of selected messages, stored as strings. It is static, so it is shared by all adapter
     * instances and keeps its contents until other code clears it.
     */
    public static List<String> positions = new ArrayList<>();

    List<MessageListBean.DataBean.Datas> mList;
    Context mContext;

    private OnSelectedNum onSelectedNum;
    /**
     * Called on every row bind; the last row bound in a layout pass sets the final select-all
     * value.
     */
    MessageActivity.onItemSelectIsAll itemSelectIsAll;

    private int selectImgState;

    public void setOnSelectedNum(OnSelectedNum onSelectedNum) {
        this.onSelectedNum = onSelectedNum;
    }

    public MessageAdapter(Context context, MessageActivity.onItemSelectIsAll itemSelectIsAll) {
        this.mContext = context;
        this.itemSelectIsAll = itemSelectIsAll;
    }
    public void setData(List<MessageListBean.DataBean.Datas> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     *
     * @param msgType  是否显示删除
     */
    public void setSelectImgState(int msgType){
        // Only 1 shows the selection icons; any other value hides them. Redraws the list so
        // visible rows update at once.
        this.selectImgState = msgType;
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

        // Only the layout is reused; the child views are looked up again on every bind.
        if (convertView == null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message,null);
        }
        ImageView img_messageItem = convertView.findViewById(R.id.img_messageItem);
        TextView tv_message = convertView.findViewById(R.id.tv_message);
        TextView tv_msg = convertView.findViewById(R.id.tv_msg);
        ImageView img_unread = convertView.findViewById(R.id.img_msg);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        ImageView img_delete = convertView.findViewById(R.id.img_delete);


        MessageListBean.DataBean.Datas datas = mList.get(position);

        tv_message.setTypeface(BqchBleApplication.typeface);
        tv_msg.setTypeface(BqchBleApplication.typeface);
        tv_time.setTypeface(BqchBleApplication.typeface);

        tv_msg.setText(""+datas.notification);
        tv_time.setText(""+datas.createTimeString);

        if (datas.isRead == 0){
            img_unread.setVisibility(View.VISIBLE);
        }else {
            img_unread.setVisibility(View.GONE);
        }

        if (selectImgState == 1){
            img_delete.setVisibility(View.VISIBLE);
        }else {
            img_delete.setVisibility(View.GONE);
        }

        // A selected row reports select-all true only when the count of selected ids equals the
        // list size. For example, 3 of 3 gives true and 2 of 3 gives false; an unselected row
        // always reports false.
        if (datas.isSelect == 1){
            img_delete.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.my_icon_news_select));

            if (positions.size() == mList.size()){
                itemSelectIsAll.isSelectAll(true);
            }else{
                itemSelectIsAll.isSelectAll(false);
            }

        }else{
            img_delete.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.my_icon_news_normal));
            itemSelectIsAll.isSelectAll(false);
        }


        // Each bind gets a new listener holding this row's position.
        img_delete.setOnClickListener(new OnClick(position));

        // Type 0 gives the fault icon, 1 the system icon with the anti-theft title, 2 the fence
        // icon, and any other value the system message title.
        if (datas.type == 0){
            img_messageItem.setImageResource(R.mipmap.my_icon_news_fault);
            tv_message.setText("故障报警");
        }else if (datas.type == 1){
            img_messageItem.setImageResource(R.mipmap.my_icon_news_system);
            tv_message.setText("防盗报警");
        }else if (datas.type == 2){
            img_messageItem.setImageResource(R.mipmap.my_icon_news_rail);
            tv_message.setText("围栏提醒");
        }else {
            img_messageItem.setImageResource(R.mipmap.my_icon_news_system);
            tv_message.setText("系统消息");
        }
        return convertView;
    }

    public class ViewHolder{
        ImageView img_messageItem;
        TextView tv_message;
        TextView tv_msg;
        ImageView img_msg;
        TextView tv_time;
        ImageView img_delete;
    }

    public interface OnSelectedNum {
        void onSelectedNum(int num);
    }


    public class OnClick implements View.OnClickListener {

        int position;

        public OnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Toggles the message: deselecting also sets MessageActivity.selectAll to 0. The flag
            // on the bean and membership in positions change together, so an id is added at most
            // once per toggle.
            MessageListBean.DataBean.Datas datas = mList.get(position);

            if (datas.isSelect == 1){
                MessageActivity.selectAll = 0;
                // The argument is a String, so this removes the matching id, not an index.
                positions.remove(""+datas.id);
                datas.isSelect = 0;
            }else{
                positions.add(""+datas.id);
                datas.isSelect = 1;
            }
            // setOnSelectedNum must have been called before any selection icon is pressed; the
            // list is then redrawn so the icons match the new flags.
            onSelectedNum.onSelectedNum(positions.size());
            notifyDataSetChanged();
        }
    }


}
