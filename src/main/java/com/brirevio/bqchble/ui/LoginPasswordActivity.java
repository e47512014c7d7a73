/*
 * Login password settings screen. It applies the shared application typeface to its texts, shows
 * the back button and requests permissions once in initView. Taps on four ids route to gesture
 * setup, closing, password recovery (with type 0) or password change. onResume blanks the stored
 * uuid each time the screen comes back to the front.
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
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 登录密码设置
 */
public class LoginPasswordActivity extends BaseActivity {

    TextView tv_title;
    TextView tv_sign_set;
    ImageButton bt_back;
    TextView tv_value;
    TextView tv_value2;
    RelativeLayout layout_title1;
    @Override
    public int getContentView() {
        return R.layout.activity_login_password;
    }

    @Override
    public void initView() {
	notchAdaptive2(mContext,layout_title1);
        tv_title.setText("登录密码设置");
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_sign_set.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        // 请求权限
        PermissionUtil.requestPermissions(this);
    }

    /**
     * Public and taking a View so it can serve as a click handler. The double-click guard runs
     * before the id switch, so a quick second tap on any id is dropped; ids outside the four cases
     * do nothing.
     */
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_sign_set:
                //手势设置
                startActivity(new Intent(this, GestureAffirmActivity.class));
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_find_password:
                // 找回登录密码
                startActivity(new Intent(this, FindPasswordActivity.class).putExtra("type", 0));
                break;
            case R.id.bt_fix_password:
                //修改登录密码
                startActivity(new Intent(this, FixPasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return here, including after any screen started from onClick closes, so
        // the stored uuid is blank while this screen is shown.
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public void initData() {

    }
}
