/*
 * Shows the user's devices in a pull-to-refresh list and lets each be added to or removed from a
 * blacklist. Requests go through presenter objects built in initView, which call back into the
 * Success methods here. Blacklist actions arrive as broadcasts carrying imei, equipName and
 * position. The receiver stores these in fields and shows a confirmation dialog; its confirm
 * button sends the matching request, and the success callback updates the row at the stored
 * position. initView must run before initData, which uses the list view and the list presenter.
 */
package com.brirevio.bqchble.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.adapter.GetUserEquipListAdapter;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.GetUserEquipListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AddUserEquipToBlacklistImp;
import com.brirevio.bqchble.http.presenterimp.GetUserEquipListImp;
import com.brirevio.bqchble.http.presenterimp.RemoveUserEquipFromBlacklistImp;
import com.brirevio.bqchble.http.view.AddUserEquipToBlacklistInter;
import com.brirevio.bqchble.http.view.GetUserEquipListInter;
import com.brirevio.bqchble.http.view.RemoveUserEquipFromBlacklistInter;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshBase;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EquipmentListActivity extends BaseActivity implements
        GetUserEquipListInter, PullToRefreshBase.OnRefreshListener<ListView>,AddUserEquipToBlacklistInter,RemoveUserEquipFromBlacklistInter {
    ImageButton bt_back;
    TextView tv_title;
    PullToRefreshListView listview_historyTrack;
    RelativeLayout layout_title1;


    /**
     * Backing list shared with the adapter; it is replaced entirely on each successful load and
     * edited in place by the blacklist callbacks.
     */
    private List<GetUserEquipListBean.DataBean.UserEuipList> lists;
    private GetUserEquipListImp getUserEquipListImp;
    private int pageNum = 1, pageSize = 20;
    private GetUserEquipListAdapter adapter;
    private ListView lv_refresh;

    private AddUserEquipToBlacklistImp addUserEquipToBlacklistImp;
    private RemoveUserEquipFromBlacklistImp removeUserEquipFromBlacklistImp;

    //获取动作
    private String action;
    //获取imei
    private String imei;
    /**
     * The dialog shown for the latest broadcast; each broadcast replaces it with a new one.
     */
    ChangeVehicleDialog changeVehicleDialog;
    //获取设备名称
    private String equipName;
    //获取位置position
    private int position;
    /**
     * 动态注册广播
     */
    MyBrodcast recevier;
    /**
     * 创建IntentFilter对象
     */
    IntentFilter intentFilter;


    @Override
    public int getContentView() {
        return R.layout.activity_phone_appointment;
    }

    @Override
    public void initData() {
        lists = new ArrayList<>();
        initListView();
        getTrackList();

        //初始化广播
        recevier = new MyBrodcast();
        intentFilter = new IntentFilter();
        //添加到黑名单的动作
        intentFilter.addAction("android.action.addUserEquipToBlacklist");
        //从黑名单中删除的动作
        intentFilter.addAction("android.action.removeUserEquipFromBlacklist");

        //把广播接受者与intentFilter绑定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must state whether other apps may reach it;
            // NOT_EXPORTED keeps other apps from delivering these actions.
            registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(recevier, intentFilter);
        }

    }

    /**
     * Every field set here is read later by the dialog listener and the success callbacks. A
     * second broadcast before confirmation therefore overwrites the target of the first. A missing
     * position defaults to 0.
     */
    class MyBrodcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                //获取动作
                action = intent.getAction();
                //获取imei
                imei = intent.getStringExtra("imei");
                //获取设备名称
                equipName = intent.getStringExtra("equipName");
                 //获取position
                position = intent.getIntExtra("position",0);
                if (action.equals("android.action.addUserEquipToBlacklist")) {
                    changeVehicleDialog = new ChangeVehicleDialog(EquipmentListActivity.this, listener, "温馨提示", "确认", "确认加入黑名单吗？", "取消");
                    changeVehicleDialog.show();
                } else if (action.equals("android.action.removeUserEquipFromBlacklist")) {
                    changeVehicleDialog = new ChangeVehicleDialog(EquipmentListActivity.this, listener, "温馨提示", "确认", "确认移出黑名单吗？", "取消");
                    changeVehicleDialog.show();
                }

            }
        }
    }

    /**
     * On confirm, the dialog is dismissed and add or remove is sent for the stored equipName and
     * imei, chosen by the stored action. Cancel only dismisses, and the stored values stay until
     * the next broadcast.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //确定按钮
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    //添加用户到黑名单
                    if (action.equals("android.action.addUserEquipToBlacklist")) {
                        addUserEquipToBlacklistImp.requestParams(equipName,imei);
                    }
                    //从黑名单中移出
                    else if(action.equals("android.action.removeUserEquipFromBlacklist")){
                        removeUserEquipFromBlacklistImp.requestParams(equipName,imei);
                    }
                    break;
                case R.id.tv_cancel:

                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver does not outlive this activity.
        unregisterReceiver(recevier);
    }

    @Override
    public void initView() {
        // Each presenter gets this activity as both context and result callback.
        getUserEquipListImp=new GetUserEquipListImp(this,this);
        addUserEquipToBlacklistImp=new AddUserEquipToBlacklistImp(this,this);
        removeUserEquipFromBlacklistImp=new RemoveUserEquipFromBlacklistImp(this,this);

        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("设备管理");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
    }

    /**
     * 获取用户设备列表的成功
     */
    @Override
    public void getUserEquipListSuccess(GetUserEquipListBean getUserEquipListBean, BaseResponse baseResponse) {
        if (getUserEquipListBean!=null){
            // Only a SUCCESE response code replaces the list; on any other code, or a null bean,
            // the old rows stay.
            if (getUserEquipListBean.respCode== CodeConfig.SUCCESE){
                lists.clear();
                lists.addAll(getUserEquipListBean.data.userEuipList);
                adapter.setData(lists);
            }
        }
        // Always ends the refresh animation, even for an empty or failed response, so the pull
        // header is reset.
        listview_historyTrack.onRefreshComplete();
    }
    /**
     * 添加用户到黑名单的成功
     */
    @Override
    public void addUserEquipToBlacklistSuccess(BaseBean getUserEquipListBean, BaseResponse baseResponse) {
        if (getUserEquipListBean!=null){
            if (getUserEquipListBean.respCode== CodeConfig.SUCCESE){
                ToastUtils.show("成功加入黑名单");
                // The stored position comes from the broadcast and may no longer match a reloaded
                // list. For example, with 5 rows a position of 7 changes nothing and only the
                // toast appears. After a successful add, the row's status becomes 2.
                if (position >= 0 && position < lists.size()) {
                    lists.get(position).status=2;
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
    /**
     * 从黑名单中移除的成功
     */
    @Override
    public void removeUserEquipFromBlacklistSuccess(BaseBean getUserEquipListBean, BaseResponse baseResponse) {
        if (getUserEquipListBean!=null){
            if (getUserEquipListBean.respCode== CodeConfig.SUCCESE){
                ToastUtils.show("成功移出黑名单");
                if (position >= 0 && position < lists.size()) {
                    // After a successful removal, the row's status becomes 1 and the adapter
                    // redraws.
                    lists.get(position).status=1;
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Not an override; the view binding calls it directly for the back button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }
    public void getTrackList() {
        // Loads the whole device list; the response arrives in getUserEquipListSuccess.
        getUserEquipListImp.requestParams();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        pageNum = 1;
        getTrackList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        getTrackList();
    }

    public void initListView() {
        adapter = new GetUserEquipListAdapter(mContext);
        // Loading on pull-up and on scroll is turned off, so onPullDownToRefresh is the path users
        // can trigger.
        listview_historyTrack.setPullLoadEnabled(false);
        listview_historyTrack.setScrollLoadEnabled(false);
        listview_historyTrack.setOnRefreshListener(this);
        // The adapter goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        lv_refresh = listview_historyTrack.getRefreshableView();
        lv_refresh.setVerticalScrollBarEnabled(false);
        lv_refresh.setAdapter(adapter);
    }
}
