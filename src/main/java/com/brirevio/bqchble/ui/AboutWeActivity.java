/*
 * About page for the app. It sets the title and applies the app typeface, shows the version
 * number, and routes taps through onClick. The view fields are filled, and clicks forwarded, by
 * AboutWeActivity_ViewBinding. Tapping the version runs an update check, the privacy and terms
 * buttons open PrivacyActivity in the matching mode, and the BLE-mode button shows a dialog saying
 * whether the phone's Bluetooth supports multiple advertisement.
 */
package com.brirevio.bqchble.ui;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.util.CheckVersionUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;

/**
 * 关于我们页面
 */
public class AboutWeActivity extends BaseActivity {

    TextView tv_title;
    TextView tv_version;
    ImageButton bt_back;
    TextView tv_clause;
    RelativeLayout layout_title1;
    ChangeVehicleDialog changeVehicleDialog;


    @Override
    public int getContentView() {
        return R.layout.activity_aboutwe;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);

        tv_title.setText(R.string.aboutWe);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_version.setTypeface(BqchBleApplication.typeface);
        tv_clause.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The version text is the label "版本号" followed directly by MobileUtil.getVersion().
        tv_version.setText("版本号" + MobileUtil.getVersion());
    }

    public void onClick(View v) {
        // Repeated taps caught by NoDoubleClickUtils are dropped for every button on this page.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_userCar:
                IndexActivity.start(this, IndexActivity.TYPE_SETTING);
                break;
            case R.id.tv_version:
                CheckVersionUtil.check(this, true);
                break;
            case R.id.bt_privacy:
                PrivacyActivity.start(this, PrivacyActivity.TYPE_PRIVACY);
                break;
            case R.id.bt_clause:
                PrivacyActivity.start(this, PrivacyActivity.TYPE_USER);
                break;
            case R.id.btBleMode:
                // This default stays if the check below throws, for example when getDefaultAdapter
                // returns null on a device without Bluetooth and the catch swallows the error.
                String msg = "蓝牙：不支持";
                try {
                    // isMultipleAdvertisementSupported exists only from API 21 (LOLLIPOP). The
                    // first mode is reported as supported whenever the check runs without
                    // throwing; only the second depends on this result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            && BluetoothAdapter.getDefaultAdapter().isMultipleAdvertisementSupported()) {
                        msg = "蓝牙主模式：支持 \n\n蓝牙从模式：支持";
                    } else {
                        msg = "蓝牙主模式：支持\n\n蓝牙从模式：不支持";
                    }
                } catch (Throwable t) {
                }

                // Dismissing also nulls the field, so the next tap builds a new dialog with a
                // freshly computed message.
                changeVehicleDialog = new ChangeVehicleDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeVehicleDialog != null) {
                            changeVehicleDialog.dismiss();
                            changeVehicleDialog = null;
                        }
                    }
                }, "手机蓝牙模式", msg, "知道了",true);

                changeVehicleDialog.show();
                break;
        }
    }
}
