/*
 * Menu screen for operation-code settings, each button opening its own activity to set, reset or
 * change the code or to confirm a gesture. initView styles the texts, hides the gesture entry when
 * UserManager reports restriction 1 and requests permissions through PermissionUtil. onResume
 * stores an empty uuid every time the screen comes to the front.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.sp.UserManager;

public class PinActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.tv_sign_set)
    TextView tv_sign_set;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value2)
    TextView tv_value2;


    @Override
    public int getContentView() {
        return R.layout.activity_pin;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("操作码设置");
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_sign_set.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        // With restriction 1 the gesture entry is hidden, so its case in onClick cannot be
        // reached.
        if(UserManager.getInstance().getRestriction()==1){
            tv_sign_set.setVisibility(View.GONE);
        }
        PermissionUtil.requestPermissions(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after each settings activity it opened
        // finishes.
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public void initData() {

    }
    @OnClick({R.id.bt_back,R.id.bt_fix_pin,R.id.bt_reset_pin,R.id.bt_set_pin,R.id.tv_sign_set})
    public void onClick(View view) {
        // A second guard on top of the binding's debouncing; taps that NoDoubleClickUtils judges
        // too close together are dropped.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // Every listed id opens a screen except bt_back, which only closes this one.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_set_pin:
                startActivity(new Intent(this,SetPinActivity.class));
                break;
            case R.id.bt_reset_pin:
                startActivity(new Intent(this,ResetPinActivity.class));
                break;
            case R.id.bt_fix_pin:
                startActivity(new Intent(this,FixPinActivity.class));
                break;
            case R.id.tv_sign_set:
                startActivity(new Intent(this,GestureAffirmPinActivity.class));
                break;
        }
    }

}
