/*
 * Screen shown when real-name verification has been rejected. initData shows the back button and
 * title and makes the explanatory text scroll inside its own view. Retry opens a new
 * RealNameAuthActivity and closes this screen, so back from the form does not return here; the
 * back button simply closes it.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.util.NoDoubleClickUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 实名认证失败
 */
public class RealNameFaultActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageButton btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btSave)
    TextView btSave;
    @BindView(R.id.layout_title1)
    RelativeLayout layoutTitle1;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    public int getContentView() {
        return R.layout.activity_realname_fault;
    }

    @Override
    public void initData() {
        btBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证未通过");

        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.btOver, R.id.bt_back})
    public void onViewClicked(View view) {
        // Taps arriving in quick succession are ignored, so retry cannot open two verification
        // screens.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btOver:
                startActivity(new Intent(this, RealNameAuthActivity.class));
                finish();
                break;
            case R.id.bt_back:
                finish();
                break;
        }
    }
}
