/*
 * Asks for the login password before gesture setup goes on. The confirm button starts disabled and
 * dimmed, and afterTextChanged turns it on or off according to BaseActivity's judgeComponent check
 * of the field. onClick compares the trimmed input with the password from UserManager. On a match
 * it opens GestureSet2Activity with type "2" and closes itself.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class GestureAffirmActivity extends BaseActivity implements TextWatcher{
    TextView tv_title;
    ImageButton bt_back;
    RelativeLayout layout_title1;
    TextView tv_regist;
    LinearLayout bt_regist;
    EditText et_Pasd;

    @Override
    public int getContentView() {
        return R.layout.activity_gesture_affirm;
    }

    /**
     * Both buttons share this handler, and a tap is dropped when NoDoubleClickUtils reports a
     * double click; this comes on top of the binding's own debouncing.
     */
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_affirm:
                // Empty input is checked before the comparison so the user gets its own message;
                // for example "  " trims to "" and stops at the first toast.
                String s = et_Pasd.getText().toString().trim();
                String password = UserManager.getInstance().getPassword();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show("请输入登录密码");
                    return;
                }
                if (!s.equals(password)) {
                    ToastUtils.show("登录密码错误");
                    return;
                }
                // finish comes right after startActivity, so pressing back on the next screen does
                // not return here.
                startActivity(new Intent(this,GestureSet2Activity.class).putExtra("type","2"));
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("手势设置");
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_Pasd.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);
        et_Pasd.addTextChangedListener(this);

        // The starting state matches the else branch of afterTextChanged (text alpha 125 out of
        // 255), so the button looks the same before the first edit as after an edit that fails the
        // check.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The arguments 6, 12 and true go unchanged to the shared check; when it passes, the label
        // becomes fully opaque and the background changes too, so the enabled state shows on the
        // whole button.
        if (judgeComponent(et_Pasd, 6, 12, true)) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }
    }
}
