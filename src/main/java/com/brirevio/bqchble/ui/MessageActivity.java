/*
 * Shows the user's message list with unread, read and all tabs, pull-down reload, pull-up paging,
 * a swipe delete item on each row and an edit mode for deleting many rows at once. Requests go
 * through presenter objects built with this activity as their view, and results come back through
 * the *Succese callbacks. getMessageListSuccese merges each page into datas and hands it to
 * MessageAdapter. Selection is shared with the adapter through the static MessageAdapter.positions
 * list of ids and the static selectAll flag, so both are reset whenever the screen is left. A
 * broadcast with action "action.current.MessageActivity" reloads from page 1, and row actions
 * first pass through isCssPattern.
 */
package com.brirevio.bqchble.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.adapter.MessageAdapter;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.MessageListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.MessageDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.DeleteAllMessageImp;
import com.brirevio.bqchble.http.presenterimp.DeleteMsgImp;
import com.brirevio.bqchble.http.presenterimp.MessageListImp;
import com.brirevio.bqchble.http.presenterimp.UpdateIsReadImp;
import com.brirevio.bqchble.http.view.DeleteAllMessageInter;
import com.brirevio.bqchble.http.view.DeleteMsgInter;
import com.brirevio.bqchble.http.view.MessageListInter;
import com.brirevio.bqchble.http.view.UpdateIsReadInter;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshBase;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshMenuView;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.SwipeMenu;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.SwipeMenuCreator;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.SwipeMenuItem;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.SwipeMenuListView;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.Utils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Each presenter reports back to this activity through these interfaces; the activity also
 * receives refresh events from listview_refresh and selection counts from the adapter.
 */
public class MessageActivity extends BaseActivity implements MessageAdapter.OnSelectedNum, DeleteAllMessageInter,
        DeleteMsgInter, UpdateIsReadInter, MessageListInter, PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_unRead)
    TextView tv_unRead;
    @BindView(R.id.bt_read)
    TextView tv_read;
    @BindView(R.id.bt_allRead)
    TextView tv_allRead;
    @BindView(R.id.tv_unRead_line)
    TextView tv_unRead_line;
    @BindView(R.id.tv_read_line)
    TextView tv_read_line;
    @BindView(R.id.tv_allRead_line)
    TextView tv_allRead_line;
    @BindView(R.id.listview_refresh)
    PullToRefreshMenuView listview_refresh;
    @BindView(R.id.bt_next)
    ImageView bt_next;
    @BindView(R.id.img_selectAll)
    ImageView img_selectAll;
    @BindView(R.id.layout_delete)
    RelativeLayout layout_delete;
    @BindView(R.id.tv_compile)
    TextView tv_compile; //编辑完成
    @BindView(R.id.tv_selectCount)
    TextView tv_selectCount; //选中的消息条数
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    /**
     * pageNum is the next page to request. It is reset to 1 by tab switches, pull-down, deletes
     * and broadcasts, and it goes up by one after each successful list response. type is the
     * filter sent with every list request, so it also decides what pull refresh reloads.
     */
    private int pageNum = 1, pageSize = 20, type = 2; //0未读,1已读，2全部
    /**
     * The current value is passed to mAdapter.setSelectImgState before it is toggled; 1 means the
     * swipe menu is shown, 0 means multi-select mode with the delete bar.
     */
    private int compile = 1; //1,编辑，0,完成
    private onItemSelectIsAll selectIsAll;

    /**
     * Row of the last item click. updateIsReadSuccese marks that row as read.
     */
    MessageListBean.DataBean.Datas bean;
    /**
     * Static, so the value outlives this activity instance; the back button and back key reset it
     * to 0.
     */
    public static int selectAll = 0; //0,未全选，1,已全选
    private MessageAdapter mAdapter;
    /**
     * Rows collected across all loaded pages; the same list object is passed to the adapter by
     * setData.
     */
    private List<MessageListBean.DataBean.Datas> datas;
    /**
     * Ids for a bulk delete. When not everything is selected it refers to the same list object as
     * MessageAdapter.positions.
     */
    private List<String> posList = new ArrayList<>();
    private MessageListImp messageListImp;
    private UpdateIsReadImp updateIsReadImp;
    DeleteMsgImp deleteMsgImp;
    DeleteAllMessageImp deleteAllMessageImp;
    ChangeVehicleDialog changeVehicleDialog;
    ChangeVehicleDialog deleteDialog;

    private Integer isRead;

    private SwipeMenuCreator creator;
    private SwipeMenuListView mListView;

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    MyBrodcast recevier;
    IntentFilter intentFilter;
    /**
     * Created lazily by initSate and placed over mListView to show the empty image.
     */
    private StateView mStateView;

    /**
     * The adapter calls this after a selection change to say whether every row is now selected.
     */
    public interface onItemSelectIsAll {
        void isSelectAll(boolean isAll);
    }

    @Override
    public void initView() {
        // Applies the shared application typeface to the header and selection-bar text.
        notchAdaptive2(mContext, layout_title1);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_allRead.setTypeface(BqchBleApplication.typeface);
        tv_compile.setTypeface(BqchBleApplication.typeface);
        tv_selectCount.setTypeface(BqchBleApplication.typeface);
        tv_unRead.setTypeface(BqchBleApplication.typeface);
    }

    @Override
    public void initData() {
        // initListView has to run first because it creates mListView, mAdapter and datas, which
        // showEmpty and the list response use. The empty state stays up until the first response
        // arrives.
        initListView();
        messageListImp = new MessageListImp(this, this);
        deleteMsgImp = new DeleteMsgImp(this, this);
        deleteAllMessageImp = new DeleteAllMessageImp(this, this);

        recevier = new MyBrodcast();
        intentFilter = new IntentFilter();
        intentFilter.addAction("action.current.MessageActivity");
        registerReceiver(recevier, intentFilter);
        showEmpty();
        getMessageList();

    }

    @Override
    public int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void onSelectedNum(int num) {
        // Header label followed by the count the adapter reports, e.g. 3 selected rows show
        // "全选（3）".
        tv_selectCount.setText("全选（" + num + "）");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending 5-second refresh timeout so it cannot run after the activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        unregisterReceiver(recevier);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.bt_unRead, R.id.bt_read, R.id.bt_allRead, R.id.bt_delete, R.id.bt_back, R.id.tv_compile, R.id.img_selectAll})
    public void onClick(View v) {
        // Repeated taps that come too quickly are ignored for every button handled here.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_selectAll:  //选中
                // The flag is toggled first, then forced back to 1 whenever fewer rows are
                // selected than loaded. Example: 20 rows with 5 selected and flag 1 becomes 0,
                // then 5 < 20 sets it to 1 and all 20 ids are added. With all 20 selected, the
                // flag goes to 0 and every row is cleared.
                if (selectAll == 0)
                    selectAll = 1;
                else
                    selectAll = 0;
                if (MessageAdapter.positions.size() < datas.size())
                    selectAll = 1;
                // positions is rebuilt from scratch, so no id is ever stored twice.
                MessageAdapter.positions.clear();
                if (datas != null && datas.size() > 0) {
                    for (MessageListBean.DataBean.Datas datas1 : datas) {
                        if (selectAll == 1) {
                            MessageAdapter.positions.add(datas1.id + "");
                            datas1.isSelect = 1;
                        } else
                            datas1.isSelect = 0;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.tv_compile:  //编辑
                // Receives the old compile value: 0 leaves multi-select, 1 enters it.
                mAdapter.setSelectImgState(compile);
                if (compile == 0) {
                    compile = 1;
                    tv_compile.setText("编辑");

                    // Leaving multi-select shows the swipe menu again, clears every selection and
                    // hides the delete bar.
                    mListView.setMenuVisible(true);
                    mListView.setAdapter(mAdapter);
                    selectAll = 0;
                    if (datas != null && datas.size() > 0) {
                        for (MessageListBean.DataBean.Datas datas1 : datas) {
                            MessageAdapter.positions.clear();
                            datas1.isSelect = 0;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    tv_selectCount.setText("全选（0）");
                    layout_delete.setVisibility(View.GONE);
                    return;
                }
                // Entering multi-select hides the swipe menu so a swipe cannot delete a row while
                // rows are being picked.
                compile = 0;
                mListView.setMenuVisible(false);//隐藏侧滑菜单
                mListView.setAdapter(mAdapter);
                tv_compile.setText("完成");
                layout_delete.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_unRead: //未读
                // Each tab restarts at page 1, stores its filter in type for later reloads and
                // clears the selection. The presenter is called directly rather than through
                // getMessageList, so no 5-second refresh timeout is posted. The chosen tab turns
                // white and the others grey.
                pageNum = 1;
                type = 0;
                isRead = 0;
                MessageAdapter.positions.clear();
                messageListImp.getMessageList(UserManager.getInstance().getUser(), 0, pageNum, pageSize);
                tv_unRead.setTextColor(Color.parseColor("#ffffff"));
                tv_unRead_line.setVisibility(View.VISIBLE);
                tv_allRead.setTextColor(Color.parseColor("#ff999999"));
                tv_allRead_line.setVisibility(View.INVISIBLE);
                tv_read.setTextColor(Color.parseColor("#ff999999"));
                tv_read_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_read: //已读
                pageNum = 1;
                type = 1;
                isRead = 1;
                MessageAdapter.positions.clear();
                messageListImp.getMessageList(UserManager.getInstance().getUser(), 1, pageNum, pageSize);
                tv_unRead.setTextColor(Color.parseColor("#ff999999"));
                tv_unRead_line.setVisibility(View.INVISIBLE);
                tv_allRead.setTextColor(Color.parseColor("#ff999999"));
                tv_allRead_line.setVisibility(View.INVISIBLE);
                tv_read.setTextColor(Color.parseColor("#ffffff"));
                tv_read_line.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_allRead: //全部
                pageNum = 1;
                type = 2;
                isRead = 2;
                MessageAdapter.positions.clear();
                messageListImp.getMessageList(UserManager.getInstance().getUser(), 2, pageNum, pageSize);
                tv_unRead.setTextColor(Color.parseColor("#ff999999"));
                tv_unRead_line.setVisibility(View.INVISIBLE);
                tv_allRead.setTextColor(Color.parseColor("#ffffff"));
                tv_allRead_line.setVisibility(View.VISIBLE);
                tv_read.setTextColor(Color.parseColor("#ff999999"));
                tv_read_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_delete: //删除
                pageNum = 1;
                // With nothing selected, a toast asks the user to pick messages and no dialog
                // opens.
                if (MessageAdapter.positions.size() == 0) {
                    ToastUtils.show("请选择需要删除的消息");
                    return;
                }

                // Nothing is deleted here. The request is sent only from deleteListener's confirm
                // button.
                deleteDialog = new ChangeVehicleDialog(this, deleteListener,
                        "温馨提示", "确认", "确认删除所选消息记录？");
                deleteDialog.show();
                break;
            case R.id.bt_back:
                // Clears the static selection state so the next visit starts empty, then returns
                // result code 233 to the caller.
                selectAll = 0;
                MessageAdapter.positions.clear();
                setResult(233);
                finish();
        }
    }

    /**
     * Click handler for the delete confirmation dialog's cancel and confirm buttons.
     */
    public View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel://取消
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm://确定
                    // With select-all on, every loaded row's id is used, including rows from later
                    // pages.
                    if (selectAll == 1) {
                        posList = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            posList.add(datas.get(i).id);
                        }
                    } else
                        posList = MessageAdapter.positions;

                    // Ids are joined with commas and no trailing comma, e.g. ids 3, 7 and 9 give
                    // "3,7,9". An empty list sends nothing, but the dialog is still dismissed.
                    if (posList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < posList.size(); i++) {
                            if (i == posList.size() - 1) {
                                sb.append(posList.get(i).toString());
                            } else
                                sb.append(posList.get(i).toString() + ",");
                        }
                        deleteMsgImp.deleteMsg(sb.toString());//请求删除
                    }
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message 1 ends the pull-refresh indicator. getMessageList posts it 5 seconds after each
     * request, so the indicator stops even if no response has ended it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (listview_refresh != null) {
                        listview_refresh.onRefreshComplete();
                    }
                    break;
            }
        }
    };
    /**
     * Runs its setup only once; later calls return early because mStateView is already set.
     */
    private void initSate() {
        if (mStateView != null) {
            return;
        }
        mStateView = StateView.inject(mListView);
        mStateView.setEmptyResource(R.layout.item_state_view);
        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewType, View inflateView) {
                ImageView imageView = inflateView.findViewById(R.id.ivContent);
                // Each time the empty layout is inflated, its image view is given the no-message
                // picture.
                imageView.setImageResource(R.drawable.img_nomessage);
            }
        });
    }

    public void showEmpty() {
        initSate();
        // The edit button is hidden along with the list, so multi-select cannot be entered on an
        // empty list.
        tv_compile.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.GONE);
        mStateView.showEmpty();
    }

    private void showContent() {
        // Does nothing before initSate has run; initData calls showEmpty first, so in practice the
        // view already exists.
        if (mStateView == null) {
            return;
        }
        tv_compile.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mStateView.showContent();
    }

    @Override
    public void getMessageListSuccese(MessageListBean bean, BaseResponse data) {
        if (bean != null) {
            if (bean.respCode == CodeConfig.SUCCESE) {
                // An empty or null first page shows the empty state and stops early, so pageNum
                // stays 1.
                if (pageNum == 1 && (bean.data.lists == null || bean.data.lists.isEmpty())) {
                    showEmpty();
                    listview_refresh.onRefreshComplete();
                    return;
                }
                showContent();
                // Page 1 replaces the old rows and selection; later pages append to them.
                if (pageNum == 1) {
                    datas.clear();
                    MessageAdapter.positions.clear();
                }
                if (bean.data != null && bean.data.lists != null && bean.data.lists.size() > 0) {
                    datas.addAll(bean.data.lists);
                    // While select-all is on, rows from each new page are marked selected and
                    // their ids added, so the selection keeps covering every loaded row.
                    if (selectAll == 1) {
                        for (MessageListBean.DataBean.Datas datas1 : bean.data.lists) {
                            datas1.isSelect = 1;
                            MessageAdapter.positions.add(datas1.id + "");
                        }
                    }
                    mAdapter.setData(datas);
                } else if (bean.data.total != 0)
                    ToastUtils.show("已加载全部数据");
                else {
                    MessageAdapter.positions.clear();
                    datas.clear();
                    mAdapter.setData(datas);
                    img_selectAll.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.my_icon_news_normal));
                    tv_selectCount.setText("全选（0）");
                }
                // Runs after every successful response, even an empty later page. Example: page 1
                // returns 20 rows, so pageNum becomes 2; pull-up returns none with total 20, so a
                // toast shows and pageNum becomes 3.
                pageNum++;
            }
        }
        // Reached on failure responses too, so the indicator always stops once a response arrives.
        listview_refresh.onRefreshComplete();

    }

    @Override
    public void updateIsReadSuccese(BaseBean bean, BaseResponse data) {
        if (bean != null) {
            if (bean.respCode == CodeConfig.SUCCESE) {
                // this.bean is the same object held in datas, so changing its field and notifying
                // the adapter redraws the row without a reload.
                if (datas != null && this.bean != null) {
                    // Uses the row stored by the last item click.
                    this.bean.isRead = 1;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void getMessageList() {
        // Callers set pageNum beforehand; this method only posts the timeout and sends the
        // request.
        handler.sendEmptyMessageDelayed(1, 5000);
        // Requests the tab chosen last (all at the start).
        messageListImp.getMessageList(UserManager.getInstance().getUser(), type, pageNum, pageSize);
    }

    public void initListView() {
        // Pull-up loads the next page, but reaching the end of the list by scrolling does not.
        listview_refresh.setPullLoadEnabled(true);
        listview_refresh.setScrollLoadEnabled(false);
        listview_refresh.setOnRefreshListener(this);
        mListView = listview_refresh.getRefreshableView();
        mListView.setDivider(mContext.getResources().getDrawable(R.color.transparent));
        mListView.setDividerHeight(Utils.dip2px(mContext, 1));

        // The count shows datas.size() when everything is selected and the size of positions
        // otherwise; the icon changes to match.
        selectIsAll = new onItemSelectIsAll() {
            @Override
            public void isSelectAll(boolean isSelectAll) {
                if (isSelectAll) {
                    selectAll = 1;
                    tv_selectCount.setText("全选（" + datas.size() + "）");
                    img_selectAll.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.my_icon_news_select));
                } else {
                    tv_selectCount.setText("全选（" + mAdapter.positions.size() + "）");
                    img_selectAll.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.my_icon_news_normal));
                }
            }
        };
        mAdapter = new MessageAdapter(mContext, selectIsAll);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnSelectedNum(this);
        datas = new ArrayList<>();

        // 创建滑出及菜单
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());// 创建删除菜单
                deleteItem.setBackground(new ColorDrawable(Color.RED));// 设置菜单项背景
                deleteItem.setWidth(Utils.dip2px(MessageActivity.this, 68));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);// 为菜单添加一项菜单项
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int pos, SwipeMenu menu, int index) {
                // Blocked in css mode or when logged out. Otherwise the row's id is deleted at
                // once without a confirmation dialog, and deleteMsgSuccese reloads page 1.
                if (isCssPattern()) return false;
                MessageListBean.DataBean.Datas datas1 = datas.get(pos);
                deleteMsgImp.deleteMsg(datas1.id);
                return false;
            }
        });
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {//侧滑开始时将会回调
                // Pull-down refresh is turned off while a row is being swiped and turned back on
                // at the end, except in css mode, where it stays off.
                listview_refresh.setPullRefreshEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) { //侧滑结束时回调
                if (!BqchBleApplication.isCss) {
                    listview_refresh.setPullRefreshEnabled(true);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembers the tapped row for updateIsReadSuccese and asks to mark it read (value
                // 1) only if it is unread. A new presenter is built for each such tap.
                if (isCssPattern()) return;
                if (datas != null) {
                    bean = datas.get(i);
                    if (bean.isRead == 0) { //未读
                        updateIsReadImp = new UpdateIsReadImp(MessageActivity.this, MessageActivity.this);
                        updateIsReadImp.updateIsRead(bean.id, 1);
                    }

                }
            }
        });
    }

    @Override
    public void deleteMsgSuccese(BaseBean bean, BaseResponse data) {
        // Handles both single-row and multi-row deletes: it clears the selection and reloads from
        // page 1.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) { //删除成功
            MessageAdapter.positions.clear();
            pageNum = 1;
            getMessageList();
            ToastUtils.show("删除成功");
        } else
            ToastUtils.show("删除失败");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // Pull-down restarts at page 1 with the current tab's filter.
        pageNum = 1;
        getMessageList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // Pull-up requests the pageNum that the last successful response advanced to.
        getMessageList();
    }

    @Override
    public void deleteAllSuccese(BaseBean bean, BaseResponse data) {
        // Same handling as deleteMsgSuccese: clear the selection and reload page 1.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) { //删除成功
            MessageAdapter.positions.clear();
            pageNum = 1;
            getMessageList();
            ToastUtils.show("删除成功");
        } else
            ToastUtils.show("删除失败");
    }

    class MyBrodcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Any component sending this action makes the list reload from page 1 with the
                // current filter.
                if (intent.getAction().equals("action.current.MessageActivity")) { //刷新消息列表
                    pageNum = 1;
                    getMessageList();
                }
            }
        }
    }

    /**
     * Click handler for the login prompt that isCssPattern shows in css mode.
     */
    private View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel://取消
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    // Opens the login screen only when the top activity is not already a
                    // LoginActivity, then calls AcUtils.exitAllActivity2.
                    if (AcUtils.getTopActivity() == null || !AcUtils.getTopActivity().getClass().getName().contains("LoginActivity")) {
                        Intent loginIntent = new Intent(BqchBleApplication.mContext, LoginActivity.class);
                        startActivity(loginIntent);
                        if (changeVehicleDialog != null) {
                            changeVehicleDialog.dismiss();
                        }
                        AcUtils.exitAllActivity2();
                    }
                    break;
            }
        }
    };

    /**
     * 是否是css模式或账户在其它设备登陆
     */
    public boolean isCssPattern() {

        // In css mode a login prompt wired to listener2 is shown and true is returned, so callers
        // skip the row action.
        if (BqchBleApplication.isCss) {
            changeVehicleDialog = new ChangeVehicleDialog(this, listener2,
                    "使用此功能，请先进行用户登录", "立即登录");
            changeVehicleDialog.show();
            return true;
        }


        // When the user is not logged in, MessageDialog is started with type "10" and a message
        // that the account is logged in on another device; it is started from mContext with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!UserManager.getInstance().getIsLogin()) {
            Intent intent = new Intent();
            intent.putExtra("type", "10");
            intent.putExtra("msg", "您的账号在其他设备登录");
            intent.setClass(mContext, MessageDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key exactly like the back button: clears the static selection, returns
        // 233 and finishes, consuming the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            selectAll = 0;
            MessageAdapter.positions.clear();
            setResult(233);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
