/*
 * An activity shown as a dialog-sized window that displays a message passed in its launch intent
 * and routes the user onward by message type. initData reads the extras "msg" and "type", fills
 * the texts and binds both buttons; the stored type then drives onClick and the back-key handling.
 * The confirm button opens a key-record screen for some types and the message list for the rest,
 * the cancel button just closes the window, and the back key closes it after an extra logout step
 * for one type.
 */
package com.brirevio.bqchble.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.UpdateIsReadImp;
import com.brirevio.bqchble.http.view.UpdateIsReadInter;
import com.brirevio.bqchble.ui.BleKeyRecordActivity;
import com.brirevio.bqchble.ui.LoginActivity;
import com.brirevio.bqchble.ui.MessageActivity;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class MessageDialog extends BaseActivity implements View.OnClickListener, UpdateIsReadInter {

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_affirm, tv_cancel;
    private ImageView img_icon;
    private Bundle bundle;
    private String msgType;//消息类型
    private String id, detailId;

    private UpdateIsReadImp updateIsReadImp;


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // E.g. 756 pixels on a 1080-pixel-wide screen; the int cast truncates any fraction.
        layoutParams.width = (int) (BqchBleApplication.getScreenWidth() * 0.7);
        setFinishOnTouchOutside(false);
        bundle = getIntent().getExtras();

        // Without extras no views are looked up and no listeners are bound, and msgType stays
        // null, so only the back key can close the window.
        if (bundle != null) {
            String msg = bundle.getString("msg");
            msgType = bundle.getString("type");
            tv_title = findViewById(R.id.tv_title);
            tv_msg = findViewById(R.id.tv_msg);
            tv_affirm = findViewById(R.id.tv_affirm);
            tv_cancel = findViewById(R.id.tv_cancel);
            img_icon = findViewById(R.id.img_icon);
            findViewById(R.id.line_1);

            tv_title.setTypeface(BqchBleApplication.typeface);
            tv_msg.setTypeface(BqchBleApplication.typeface);
            tv_affirm.setTypeface(BqchBleApplication.typeface);
            tv_cancel.setTypeface(BqchBleApplication.typeface);
            tv_cancel.setText("知道了");
            tv_affirm.setText("查看");
            tv_msg.setText("" + msg);

            tv_affirm.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_change_vehicle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For type "10" the login flag is cleared and the login screen is started before
            // AcUtils closes the other activities; every back press is consumed and ends in
            // finish.
            if ("10".equals(msgType)) {
                //强制退出  显示登录
                UserManager.getInstance().saveIsLogin(false);
                startActivity(new Intent(MessageDialog.this, LoginActivity.class));
                AcUtils.exitAllActivity2();

            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_affirm:
                // Types "3", "5" and "6" go to the key-record screen with the type forwarded as
                // the msgType extra; any other type, including null, opens the message list, and
                // both paths finish this window.
                if ("3".equals(msgType) || "5".equals(msgType) || "6".equals(msgType)) {
                    startActivity(new Intent(this, BleKeyRecordActivity.class).putExtra("msgType", msgType));
                    finish();
                } else {
                    startActivity(new Intent(MessageDialog.this, MessageActivity.class));
                    finish();
                }


                break;
            case R.id.tv_cancel:

                finish();
                break;
        }
    }

    @Override
    public void updateIsReadSuccese(BaseBean baseBean, BaseResponse mRd) {
        // Only a null result or a respCode other than CodeConfig.SUCCESE shows a toast; success is
        // silent.
        if (baseBean == null || baseBean.respCode != CodeConfig.SUCCESE) {
            ToastUtils.show(getApplicationContext(), "查看消息失败");

        }
    }
}
