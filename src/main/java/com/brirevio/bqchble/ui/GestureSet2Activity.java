/*
 * Lets the user enroll a gesture password by drawing it twice on the LockView. The listener's
 * onSelectedPoints keeps a two-step state in flag and listString: it stores the first valid
 * drawing as text and compares the second one with it. Only a match saves the gesture, stores
 * login way "2" and sets isFinish. onClick, reached through the generated binding, lets the redraw
 * button reset that state and lets the finish button open MainActivity once isFinish is true.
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
import com.brirevio.bqchble.widget.LockView;
import com.brirevio.log.LogUtil;

import java.util.List;

public class GestureSet2Activity extends BaseActivity {
    TextView tv_title;

    LockView lockView;
    TextView bt_note;
    TextView bt_redraw;
    ImageButton bt_back;
    RelativeLayout layout_title1;

    /**
     * 1 while waiting for the first drawing and 2 while waiting for the confirming one; listString
     * holds the first drawing as List.toString text.
     */
    private int flag = 1;
    private String listString;
    private boolean isFinish=false;

    @Override
    public int getContentView() {
        return R.layout.activity_gesture_unlock2;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("绘制手势密码");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_note.setTypeface(BqchBleApplication.typeface);
        bt_redraw.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        //权限判断
        PermissionUtil.requestPermissions(this);
        lockView.setOnDrawCompleteListener(new LockView.OnDrawCompleteListener() {
            @Override
            public void onComplete(boolean right) {

            }

            @Override
            public void onSelectedPoints(List<Integer> selectedPoints) {
                LogUtil.e("GestureSetActivity", selectedPoints.toString());
                // Short patterns are rejected before flag is read, so a three-point drawing leaves
                // the enrollment step unchanged.
                if (selectedPoints.size() < 4) {
                    ToastUtils.show("请至少连接4个点");
                    return;
                }
                //绘制第一次获取
                if (flag == 1) {
                    listString = selectedPoints.toString();
                    bt_note.setText("再次绘制手势密码进行确认");
                    flag++;
                    //绘制第二次比较
                } else {
                    // The patterns are compared as their toString text, so order matters: [1, 2,
                    // 3, 4] and [4, 3, 2, 1] do not match, although they use the same points.
                    String gesturePsd = listString;
                    listString = selectedPoints.toString();
                    if (gesturePsd.equals(listString)) {
                        UserManager.getInstance().saveGesturePsd(listString);
                        finish();
                        ToastUtils.show("绘制成功");
                        UserManager.getInstance().saveLoginWay("2");//手势登录
                        isFinish=true;
                    } else {
                        bt_note.setText("绘制失败");
                        isFinish=false;
                        // A mismatch restarts enrollment, so the next valid drawing becomes a new
                        // first pattern and is not compared again.
                        flag = 1;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().saveUuid("");
    }

    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_finish:
                if (isFinish){
                    startActivity(new Intent(this,MainActivity.class));
                }
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_redraw://重新绘制
                // Clearing both fields goes back to the first-drawing step without waiting for a
                // mismatch.
                flag = 1;
                listString = null;
                bt_note.setText("请至少连接4个点");
                break;
        }
    }
}
