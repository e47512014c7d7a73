/*
 * Lets the user draw a gesture pattern twice to set it. LockView reports each finished drawing.
 * flag records whether it is the first or the confirming draw, and listString keeps the first
 * pattern as the string form of its point list. If both strings are equal, the pattern is saved
 * through UserManager, the control way is set to "2" and the screen closes. A mismatch or the
 * redraw button returns to step 1.
 */
package com.brirevio.bqchble.ui;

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
import com.brirevio.bqchble.widget.LockView;
import com.brirevio.log.LogUtil;

import java.util.List;

public class GesturePinSetActivity extends BaseActivity {
    ImageButton bt_back;
    TextView tv_title;
    LockView lockView;
    TextView bt_note;
    TextView bt_redraw;
    RelativeLayout layout_title1;

    //当前步骤记录，首次设置/再次设置
    private int flag = 1;
    //手势记录
    private String listString;
    //是否完成
    private boolean isFinish = false;

    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_redraw:
                //重绘
                flag = 1;
                // Redraw also drops the first pattern, so the next drawing starts a fresh pair.
                listString = null;
                bt_note.setText("请至少连接4个点");
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_gesture_unlock2;
    }

    @Override
    public void initData() {

    }
    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("绘制手势密码");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_note.setTypeface(BqchBleApplication.typeface);
        bt_redraw.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);
        lockView.setOnDrawCompleteListener(new LockView.OnDrawCompleteListener() {
            @Override
            public void onSelectedPoints(List<Integer> selectPoints) {
                LogUtil.e("GestureSetActivity", selectPoints.toString());
                // A drawing of fewer than four points is rejected without changing flag, so a
                // short second drawing leaves the first pattern still waiting to be confirmed.
                if (selectPoints.size() < 4) {
                    ToastUtils.show("请至少连接4个点");
                    return;
                } else {
                    // On step 1 the drawing is only kept here; it is saved to UserManager once the
                    // second drawing confirms it.
                    if (flag == 1) {
                        //保存记录
                        listString = selectPoints.toString();
                        bt_note.setText("再次绘制手势密码进行确认");
                        flag = flag + 1;
                    } else {
                        // Patterns are compared as List.toString output such as "[1, 2, 5, 8]", so
                        // the same points in another order count as a different pattern.
                        String gesturePsd = listString;
                        listString = selectPoints.toString();
                        // gesturePsd is never null here, because flag becomes 2 only after
                        // listString is set, and redraw resets both together.
                        if (gesturePsd.equals(listString)) {
                            //手势密码设置完成,结束页面
                            UserManager.getInstance().saveGesturePinPsd(listString);
                            // The saves and the toast after finish still run, since finish only
                            // schedules the activity to close.
                            finish();
                            ToastUtils.show("绘制成功");
                            //已绘制状态
                            UserManager.getInstance().saveControlWay("2");
                            isFinish = true;
                        } else {
                            // A mismatch goes back to step 1 and leaves the stored pattern as it
                            // was.
                            bt_note.setText("绘制失败");
                            isFinish = false;
                            flag = 1;
                        }
                    }
                }
            }

            @Override
            public void onComplete(boolean isVertify) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume passes an empty uuid to UserManager, as the other screens in this package
        // do.
        UserManager.getInstance().saveUuid("");
    }
}
