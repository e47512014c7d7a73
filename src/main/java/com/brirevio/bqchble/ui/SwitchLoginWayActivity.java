/*
 * Shows a titled screen with a visible back button, asks for permissions when it opens, and clears
 * the stored UUID every time it resumes. Taps reach onClick through the debounced listeners set by
 * the binding class. That method drops rapid repeats, finishes on back, only shows a toast for the
 * password option, and opens GestureSetActivity for the gesture option.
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
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class SwitchLoginWayActivity extends BaseActivity {
    ImageButton bt_back;
    TextView tv_title;
    RelativeLayout layout_title1;

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("切换登录方式");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from GestureSetActivity.
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_switch_login_way;
    }

    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped before the switch.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_switch_password:
                ToastUtils.show("切换成密码登录");
                break;
            case R.id.bt_switch_gesture:
                startActivity(new Intent(this, GestureSetActivity.class));
                ToastUtils.show("切换成手势划屏");
                break;
            default:
                break;
        }
    }

}
