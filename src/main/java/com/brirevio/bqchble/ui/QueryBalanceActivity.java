/*
 * Shows a data-plan query screen. It sets the title and the shared typeface on every text field,
 * then initData sends a query through QueryBalanceImp for the number held by UserManager. The
 * activity implements QueryBalanceInter, and queryBalanceSuccess fills in the SIM state and two
 * expiry dates from the returned bean. QueryBalanceActivity_ViewBinding fills the view fields.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.QueryBalanceBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.QueryBalanceImp;
import com.brirevio.bqchble.http.view.QueryBalanceInter;
import com.brirevio.bqchble.util.sp.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryBalanceActivity extends BaseActivity implements QueryBalanceInter {
    TextView tv_title;
    TextView tv_state;
    TextView tv_act_time;
    TextView tv_act_time2;
    TextView tv_value;
    TextView tv_value2;
    TextView tv_value3;
    TextView tv_value4;
    TextView tv_value5;


    ImageButton bt_back;

    RelativeLayout layout_title1;

    private QueryBalanceImp queryBalanceImp;


    @Override
    public int getContentView() {
        return R.layout.activity_query_balance;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);

        tv_title.setText("流量套餐查询");
        tv_title.setTypeface(BqchBleApplication.typeface);

        tv_state.setTypeface(BqchBleApplication.typeface);
        tv_act_time.setTypeface(BqchBleApplication.typeface);
        tv_act_time2.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        tv_value4.setTypeface(BqchBleApplication.typeface);
        tv_value5.setTypeface(BqchBleApplication.typeface);



        bt_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        queryBalanceImp = new QueryBalanceImp(this, this);
        // The query uses the msisdn held by the UserManager singleton.
        queryBalanceImp.requestParams(UserManager.getInstance().getMsisdn());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Renders an expiry time as year, month and day, each followed by its Chinese unit character.
     * Both expiry rows share this one instance.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    public void queryBalanceSuccess(QueryBalanceBean queryBalanceBean, BaseResponse baseResponse) {


        // A null bean or any respCode other than CodeConfig.SUCCESE leaves the screen unchanged
        // and shows no message.
        if (queryBalanceBean == null || queryBalanceBean.respCode != CodeConfig.SUCCESE) {
            return;
        }
        // A simStatus of 1 shows "normal", and any other value shows "abnormal".
        if (queryBalanceBean.data.simStatus == 1) {
            tv_state.setText("正常");
        } else {
            tv_state.setText("异常");
        }
        // packageType 1 fills the first expiry row and 2 fills the second; other types are
        // skipped, and when two entries share a type the later one wins. expireTime goes into
        // Date(long), so it is read as epoch milliseconds.
        for (int i = 0; i < queryBalanceBean.data.lists.size(); i++) {
            if (queryBalanceBean.data.lists.get(i).packageType == 1) {
                tv_act_time.setText(format.format(new Date(queryBalanceBean.data.lists.get(i).expireTime)));
            } else {
                if (queryBalanceBean.data.lists.get(i).packageType == 2) {
                    tv_act_time2.setText(format.format(new Date(queryBalanceBean.data.lists.get(i).expireTime)));
                }
            }
        }


    }

}
