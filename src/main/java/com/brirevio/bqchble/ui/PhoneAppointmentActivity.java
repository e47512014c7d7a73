/*
 * Shows a pull-to-refresh list of dealers and, when started with a "name" extra, lets the user
 * pick one, storing it in CodeConfig and returning result code 999. initView sets the title from
 * the extra; initData creates the backing list, the adapter and the GetAllDealerInfoImp presenter,
 * then requests data. The presenter calls back getAllDealerInfoSucceese, which replaces the list
 * contents and ends the refresh animation. The back button, system back and a selection all finish
 * with 999; the two back paths reset CarShopName and CarDealerId so the caller sees no dealer
 * chosen.
 */
package com.brirevio.bqchble.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.adapter.ExaminingReportAdapter;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetAllDealerInfoBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.GetAllDealerInfoImp;
import com.brirevio.bqchble.http.view.GetAllDealerInfoInter;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshBase;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PhoneAppointmentActivity extends BaseActivity implements GetAllDealerInfoInter, PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listview_historyTrack)
    PullToRefreshListView listview_historyTrack;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;


    GetAllDealerInfoImp getAllDealerInfoImp;
    private int pageNum = 1, pageSize = 20;
    /**
     * Backs the adapter; item clicks index into it by position, so it must hold the same rows the
     * adapter shows.
     */
    private List<GetAllDealerInfoBean.DataBean.Datas> datas;
    private ListView lv_refresh;
    private ExaminingReportAdapter adapter;
    /**
     * Non-empty only when the caller passed a "name" extra, which switches the list into selection
     * mode.
     */
    private String name;


    @Override
    public int getContentView() {
        return R.layout.activity_phone_appointment;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setTypeface(BqchBleApplication.typeface);
        name = getIntent().getStringExtra("name");
        // A missing or empty extra gives the default title; otherwise the passed name is shown.
        if (TextUtils.isEmpty(name)) {
            tv_title.setText("电话预约");
        } else {
            tv_title.setText(name);
        }
        bt_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Must be created before initListView and the request, because both the click listener and
        // the callback use it.
        datas=new ArrayList<>();
        initListView();
        getAllDealerInfoImp=new GetAllDealerInfoImp(this,this);
        getTrackList();
    }


    @OnClick({R.id.bt_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Clears any earlier selection so the caller reading CodeConfig after result 999
                // sees no dealer.
                CodeConfig.CarShopName = "";
                CodeConfig.CarDealerId = 0;
                setResult(999);
                finish();
                break;
        }
    }
    public void getTrackList(){
        getAllDealerInfoImp.requestParams(true);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down resets the page to 1 before reloading.
        pageNum = 1;
        getTrackList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        getTrackList();
    }
    public void initListView() {
        adapter = new ExaminingReportAdapter(mContext);
        listview_historyTrack.setPullLoadEnabled(false);
        listview_historyTrack.setScrollLoadEnabled(true);
        listview_historyTrack.setOnRefreshListener(this);
        lv_refresh = listview_historyTrack.getRefreshableView();
        lv_refresh.setVerticalScrollBarEnabled(false);
        lv_refresh.setAdapter(adapter);
        lv_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only pick a dealer in selection mode; for example with name set, tapping
                // row 2 stores datas.get(2).dealerName and its id, then finishes.
                if(!TextUtils.isEmpty(name)){
                    CodeConfig.CarShopName=datas.get(position).dealerName;
                    CodeConfig.CarDealerId= datas.get(position).id;
                    setResult(999);
                    finish();
                }
            }
        });
    }

    /**
     * 查询店铺列表返回
     * @param getAllDealerInfoBean
     * @param loginResponse
     */
    @Override
    public void getAllDealerInfoSucceese(GetAllDealerInfoBean getAllDealerInfoBean, BaseResponse loginResponse) {
        if(getAllDealerInfoBean!=null){
            // The list is cleared for any non-null response, so a failed respCode shows an empty
            // list instead of old rows.
            datas.clear();
            if(getAllDealerInfoBean.respCode ==CodeConfig.SUCCESE){
                if(getAllDealerInfoBean.data!=null){
                    if(getAllDealerInfoBean.data.dealerInfoList.size()>0){
                        datas.addAll(getAllDealerInfoBean.data.dealerInfoList);
                    }
                }
            }
            // The adapter is refreshed even when nothing was added, which is what empties the
            // visible list on failure.
            adapter.setData(datas);
        }
        // Runs even for a null bean so the refresh indicator always stops.
        listview_historyTrack.onRefreshComplete();
    }


    @Override
    public void onBackPressed() {
        // Same result and reset as the back button, so both exits look alike to the caller.
        setResult(999);
        CodeConfig.CarShopName = "";
        CodeConfig.CarDealerId = 0;
        super.onBackPressed();
    }
}
