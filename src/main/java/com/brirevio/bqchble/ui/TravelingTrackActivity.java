/*
 * Lists the trips recorded for the user's vehicle page by page and opens TrackDetailsActivity for
 * a tapped trip. initData creates the presenter and list, shows the empty state and requests page
 * 1 for the vehicle VIN from UserManager; pulling down reloads from page 1, and the scroll-load
 * callback requests the page held in pageNum. Each answer arrives in findPageDataSucceese, which
 * merges it into lists and hands that list to the adapter, or shows the empty state when the first
 * page has no rows.
 */
package com.brirevio.bqchble.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.adapter.TravelingTrackAdapter;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.FindPageDataBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindPageDataImp;
import com.brirevio.bqchble.http.view.FindPageDataInter;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshBase;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class TravelingTrackActivity extends BaseActivity implements FindPageDataInter,
        PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listview_historyTrack)
    PullToRefreshListView listview_historyTrack;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    /**
     * pageNum is the 1-based page the next request asks for; it moves forward only after a full
     * page arrives, and only pull-down resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    FindPageDataImp findPageDataImp;
    private ListView lv_refresh;
    private StateView mStateView;
    private TravelingTrackAdapter adapter;
    /**
     * All rows loaded so far, in page order; the adapter is given this same list and item clicks
     * index into it.
     */
    private List<FindPageDataBean.DataBean.DataList> lists;

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("行驶轨迹");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The presenter is created with this activity as its view, so results come back to
        // findPageDataSucceese.
        findPageDataImp = new FindPageDataImp(this, this);
        lists = new ArrayList<>();
        // initListView must run before showEmptyView, which wraps lv_refresh in the StateView.
        initListView();
        showEmptyView();
        getTrackList();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_traveling_track;
    }

    /**
     * Back button clicked
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void getTrackList() {
        findPageDataImp.requestParams(UserManager.getInstance().getVehicleVin(), pageNum, pageSize, true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes findPageDataSucceese drop every row before adding the fresh
        // first page.
        pageNum = 1;
        getTrackList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNum is left as is: after a full page it already points at the next one, after a
        // short page it asks for that page again.
        getTrackList();
    }

    public void initListView() {
        adapter = new TravelingTrackAdapter(mContext);
        listview_historyTrack.setPullLoadEnabled(false);
        listview_historyTrack.setScrollLoadEnabled(true);
        listview_historyTrack.setOnRefreshListener(this);
        lv_refresh = listview_historyTrack.getRefreshableView();
        lv_refresh.setVerticalScrollBarEnabled(false);
        lv_refresh.setAdapter(adapter);
        lv_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (lists != null) {
                    FindPageDataBean.DataBean.DataList data = lists.get(i);
                    // Every key matches a getString read in TrackDetailsActivity.initData, so
                    // values must be put as strings; runningDistance is made one by appending an
                    // empty string.
                    Intent intent = new Intent(mContext, TrackDetailsActivity.class);
                    intent.putExtra("reportTimeBegin", data.startEngineLocation.reportTime);
                    intent.putExtra("reportTimeEnd", data.stopEngineLocation.reportTime);
                    intent.putExtra("startLocation", data.startEngineLocation.address);
                    intent.putExtra("endLocation", data.stopEngineLocation.address);
                    intent.putExtra("startLatitude", data.startEngineLocation.latitude);
                    intent.putExtra("startLongitude", data.startEngineLocation.longitude);
                    intent.putExtra("endLatitude", data.stopEngineLocation.latitude);
                    intent.putExtra("endLongitude", data.stopEngineLocation.longitude);
                    intent.putExtra("trackMile", data.runningDistance + "");
                    startActivity(intent);
                }
            }
        });
    }

    private void showEmptyView() {
        // The StateView is built and injected around lv_refresh only once; later calls just show
        // the empty layout again.
        if (mStateView == null) {
            mStateView = StateView.inject(lv_refresh);
            mStateView.setEmptyResource(R.layout.item_state_view);
            mStateView.setOnInflateListener(new StateView.OnInflateListener() {
                @SuppressLint("WrongViewCast")
                @Override
                public void onInflate(int viewId, View view) {
                    ImageView img = view.findViewById(R.id.ivContent);
                    img.setImageResource(R.drawable.img_notrack);
                }
            });
        }
        lv_refresh.setVisibility(View.GONE);
        View view = mStateView.showEmpty();
        TextView tipView = view.findViewById(R.id.tvTip);
        // The extra tip appears only when CodeConfig.isOwner is 0 and CodeConfig.authStatus is 1,
        // and only if the empty layout has a tvTip view.
        if (null != tipView && CodeConfig.isOwner == 0 && CodeConfig.authStatus == 1) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("车辆行驶轨迹会从实名认证成功后开始记录，可在”我的“界面中完成实名认证");
        }
    }

    private void showContent() {
        // Returns without change if no StateView was injected.
        if (mStateView == null) {
            return;
        }
        mStateView.showContent();
        lv_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void findPageDataSucceese(FindPageDataBean findPageDataBean, BaseResponse baseResponse) {
        // The refresh indicator is stopped first, so it ends even when the response carries a
        // failure code.
        listview_historyTrack.onRefreshComplete();
        // With pageNum 2 and 25 rows held (20 from page 1, 5 from a short page 2), the clear below
        // drops indexes 20 to 24 before the reloaded page 2 is added; with pageNum 1 it drops all
        // rows.
        if (findPageDataBean != null && findPageDataBean.respCode == CodeConfig.SUCCESE) {
            // A page replaces the rows it gave before (a short last page is asked again on the next
            // pull-up); a first-page result replaces all rows loaded so far.
            lists.subList(Math.min((pageNum - 1) * pageSize, lists.size()), lists.size()).clear();
            if (findPageDataBean.data != null && findPageDataBean.data.lists != null &&!findPageDataBean.data.lists.isEmpty()) {
                // The page size reported in the response is compared with the 20 requested; a
                // smaller value keeps pageNum so the same page is fetched again.
                if (findPageDataBean.data.pageSize >= pageSize) {
                    pageNum++;
                }
                showContent();
               lists.addAll(findPageDataBean.data.lists);
               adapter.setData(lists);
            } else {
                // An empty later page keeps the earlier pages' rows; only an empty first page
                // switches to the empty state.
                if (pageNum == 1) {
                    showEmptyView();
                }
            }
        }
    }
}
