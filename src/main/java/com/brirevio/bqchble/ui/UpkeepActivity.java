/*
 * Menu screen with two entries plus back. initView finds the title views and routes all three
 * buttons to this activity's onClick. onClick opens SysUpkeepActivity or PhoneAppointmentActivity,
 * or finishes on back. initData has nothing to load.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.util.NoDoubleClickUtils;

/**
 * 预约保养：在线预约（填写预约单）或电话预约
 */
public class UpkeepActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout layout_title1;
    TextView tv_title;
    ImageButton bt_back;

    @Override
    public int getContentView() {
        return R.layout.activity_upkeep;
    }

    @Override
    public void initView() {
        layout_title1 = findViewById(R.id.layout_title1);
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("预约保养");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);
        // These two buttons are looked up only to attach the listener, so no field holds them.
        findViewById(R.id.bt_sys_upkeep).setOnClickListener(this);
        findViewById(R.id.bt_phone_appointment).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // A click that NoDoubleClickUtils reports as a double click is dropped before the switch,
        // so a quick second tap does not start the same screen again.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_sys_upkeep:
                // This activity is not finished here, so it stays on the back stack and pressing
                // back in either form returns to it.
                startActivity(new Intent(this, SysUpkeepActivity.class));
                break;
            case R.id.bt_phone_appointment:
                startActivity(new Intent(this, PhoneAppointmentActivity.class));
                break;
        }
    }
}
