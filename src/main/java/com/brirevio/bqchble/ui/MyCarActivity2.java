/*
 * Hosts a two-step binding flow in flContent, swapping MyCarOne for MyCarTwo and back, while
 * isFrgTwo records which one is showing. VIN and PIN extras received from MyCarActivity are
 * forwarded to MyCarTwo as arguments and sent back when the user leaves. The title back button and
 * the system back key follow the same rule: from the second step they return to the first, and
 * from the first they reopen MyCarActivity and close this one.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.ui.fragment.MyCarOne;
import com.brirevio.bqchble.ui.fragment.MyCarTwo;

public class MyCarActivity2 extends BaseActivity {
    private boolean isFrgTwo = false;

    ImageButton btBack;
    TextView tvTitle;
    ImageButton btNext;
    TextView btSave;
    RelativeLayout layoutTitle1;
    FrameLayout flContent;

    @Override
    public void initView() {
        btBack.setVisibility(View.VISIBLE);
        tvTitle.setText("绑定车辆");
    }

    @Override
    public void initData() {
        // commitAllowingStateLoss lets the swap go ahead even after the activity state is saved,
        // in which case the change is not restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, new MyCarOne())
                .commitAllowingStateLoss();
    }

    public void nextAct() {
        if(getIntent() == null) return;
        Intent intent = new Intent(MyCarActivity2.this, MyCarActivity.class);
        String vin = getIntent().getStringExtra("VIN");
        String pin = getIntent().getStringExtra("PIN");
        // Both extras are copied only when a VIN is present; without one, MyCarActivity starts
        // with empty fields.
        if (null != vin) {
            intent.putExtra("VIN", vin);
            intent.putExtra("PIN", pin);
        }
        startActivity(intent);
        finish();
    }

    public void nextFragment() {
        // The flag is set before the swap, so a back press right after it sees the second step.
        isFrgTwo = true;
        Bundle bundle = new Bundle();
        String vin = getIntent().getStringExtra("VIN");
        String pin = getIntent().getStringExtra("PIN");
        if (null != vin) bundle.putString("VIN", vin);
        if (null != pin) bundle.putString("PIN", pin);

        MyCarTwo myCarTwo = new MyCarTwo();
        myCarTwo.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, myCarTwo)
                .commitAllowingStateLoss();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_car_2;
    }

    public void onViewClicked() {
        if (isFrgTwo) {
            isFrgTwo = false;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, new MyCarOne())
                    .commitAllowingStateLoss();
        } else {
            backAct();
            finish();
        }
    }

    private void backAct() {
        String vin = getIntent().getStringExtra("VIN");
        String pin = getIntent().getStringExtra("PIN");
        // Absent extras are put as null, which MyCarActivity's empty checks treat like no value.
        startActivity(new Intent(this, MyCarActivity.class).putExtra("VIN", vin).putExtra("PIN", pin));
    }

    @Override
    public void onBackPressed() {
        if (isFrgTwo) {
            isFrgTwo = false;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, new MyCarOne())
                    .commitAllowingStateLoss();
        } else {
            backAct();
            // super.onBackPressed closes this activity, matching the explicit finish in
            // onViewClicked.
            super.onBackPressed();
        }
    }
}
