/*
 * Offers a bottom sheet listing the map apps installed on the device. A tap hands the stored
 * destination to MapUtil to start navigation in the chosen app. The constructor keeps the
 * coordinates, the ride flag and the coordinate type. onCreate inflates and positions the window,
 * then looks up the views, wires the clicks and hides entries for missing apps, in that order
 * because each step uses the fields the previous one set. Every choice, including cancel,
 * dismisses the dialog.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.util.MapUtil;

public class SelectMapDialog extends Dialog implements View.OnClickListener {

    private Context mContext = null;
    private Button baidu_btn, gaode_btn, tencent_btn, cancel_btn;
    private View gaode_line, tencent_line, baidu_line;
    private double latitude;
    private double longitude;

    /**
     * When true, the Gaode and Tencent entries launch their riding routes instead of the default
     * navigation; the Baidu entry ignores it.
     */
    public boolean isRideNavi;

    /**
     * Passed only to the Baidu launcher, the one launcher here that receives a coordinate system
     * type.
     */
    private String coord_type;

    public SelectMapDialog(Context context, double latitude, double longitude, boolean isRideNavi, String coord_type) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isRideNavi = isRideNavi;
        this.coord_type = coord_type;
    }


    @Override
    public void onClick(View view) {
        // One listener serves all four buttons, so the branch is picked from the clicked view's
        // id; the ids must match the ones looked up in initView.
        switch (view.getId()) {
            case R.id.baidu_btn:

                MapUtil.openBaiDuNavi(mContext,latitude,longitude,coord_type);
                dismiss();
                break;

            case R.id.gaode_btn:
                if (isRideNavi) {
                    MapUtil.openGaoRideNavi(mContext, latitude, longitude);

                    dismiss();
                } else {
                    MapUtil.openGaoDeNavi(mContext,latitude,longitude);
                    dismiss();
                }
                break;

            case R.id.tencent_btn:
                if (isRideNavi) {
                    MapUtil.openTencentMapBike(mContext, latitude, longitude);
                } else {
                    MapUtil.openTencentMap(mContext, latitude, longitude);
                }
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_map);

        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Offsets the window by the full screen height in pixels, with x at 0 and full width,
        // pushing the sheet toward the lower edge of the screen.
        lp.y = dm.heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);// To apply the above settings
        // The back key may close the dialog, while initClick later turns off closing by touching
        // outside it.
        setCancelable(true);
        initView();
        initClick();
        init();
    }

    private void initView() {
        baidu_btn = findViewById(R.id.baidu_btn);
        gaode_btn = findViewById(R.id.gaode_btn);
        tencent_btn = findViewById(R.id.tencent_btn);
        baidu_line = findViewById(R.id.baidu_line);
        gaode_line = findViewById(R.id.gaode_line);
        tencent_line = findViewById(R.id.tencent_line);
        cancel_btn = findViewById(R.id.cancel_btn);

    }


    private void initClick() {
        baidu_btn.setTypeface(BqchBleApplication.typeface);
        gaode_btn.setTypeface(BqchBleApplication.typeface);
        tencent_btn.setTypeface(BqchBleApplication.typeface);
        cancel_btn.setTypeface(BqchBleApplication.typeface);
        baidu_btn.setOnClickListener(this);
        gaode_btn.setOnClickListener(this);
        tencent_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 隐藏未安装的地图应用
     */
    private void init() {
        // Each check hides both the app's button and its divider line so no stray separator is
        // left; if none of the three apps is installed, only the cancel button remains.
        if (!MapUtil.isGdMapInstalled()) {
            gaode_btn.setVisibility(View.GONE);
            gaode_line.setVisibility(View.GONE);
        }
        if (!MapUtil.isTencentMapInstalled()) {
            tencent_btn.setVisibility(View.GONE);
            tencent_line.setVisibility(View.GONE);
        }
        if(!MapUtil.isBaiduMapInstalled()){
            baidu_btn.setVisibility(View.GONE);
            baidu_line.setVisibility(View.GONE);
        }
    }


    @Override
    public void show() {

        super.show();
    }
}
