/*
 * Shows the logged-in user's profile page: avatar, license plate, real-name status and
 * unread-message badge, plus click entries that open related screens. initView sets typefaces and
 * creates three request helpers that report back through this fragment's callback interfaces.
 * onResume, only when logged in, first redraws from stored values through initData. It then fires
 * the user-data and unread-count requests, and the auth-status request too if a msisdn is stored.
 * The callbacks write results into UserManager or the shared CodeConfig.authStatus and redraw the
 * affected views. A newly chosen avatar comes back through onActivityResult as a local file path.
 */
package com.brirevio.bqchble.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.FindRealNameAuthStatusBean;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.bean.UnReadMsgCountBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.config.URLConstant;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindRealNameAuthStatusImp;
import com.brirevio.bqchble.http.presenterimp.UnReadMsgCountImp;
import com.brirevio.bqchble.http.presenterimp.UserDataImp;
import com.brirevio.bqchble.http.view.FindRealNameAuthStatusInter;
import com.brirevio.bqchble.http.view.UnReadMsgCountInter;
import com.brirevio.bqchble.http.view.UserDataInter;
import com.brirevio.bqchble.ui.AddPlateNumberActivity;
import com.brirevio.bqchble.ui.BleKeyRecordActivity;
import com.brirevio.bqchble.ui.EquipmentListActivity;
import com.brirevio.bqchble.ui.FixOldPhoneActivity;
import com.brirevio.bqchble.ui.HeaderImgActivity;
import com.brirevio.bqchble.ui.LoginPasswordActivity;
import com.brirevio.bqchble.ui.MessageActivity;
import com.brirevio.bqchble.ui.MyCarDetailActivity;
import com.brirevio.bqchble.ui.PinActivity;
import com.brirevio.bqchble.ui.PrivacyActivity;
import com.brirevio.bqchble.ui.QueryBalanceActivity;
import com.brirevio.bqchble.ui.RealNameAuthActivity;
import com.brirevio.bqchble.ui.RealNameFaultActivity;
import com.brirevio.bqchble.ui.SettingActivity;
import com.brirevio.bqchble.ui.ShareBluetoothKeyActivity;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import java.io.File;

/**
 * 我的：头像、车辆、蓝牙钥匙、实名认证、流量卡及各设置入口
 */
public class MyInfoFragment extends BaseFragment implements UserDataInter, UnReadMsgCountInter, FindRealNameAuthStatusInter {

    /**
     * initView dereferences these view fields without null checks, so they must be assigned before
     * it runs; the callbacks below check some of them for null.
     */
    RoundedImageView img_head;
    TextView tv_msgCount;
    TextView bt_mycar;
    TextView bt_ble;
    TextView bt_ble_record;
    TextView tv_value;
    TextView tv_value2;
    TextView tv_value3;
    TextView tv_value4;
    TextView tv_value5;
    TextView tv_plateNum;
    TextView tv_auth;
    LinearLayout bt_addPlateNum;
    LinearLayout layout_isAuth;
    RelativeLayout bt_mno;
    RelativeLayout layout_title1;
    View bt_changePhone;

    /**
     * Created in initView and used in onResume, so initView must run before onResume reaches the
     * requests.
     */
    private UserDataImp userDataImp;
    private UnReadMsgCountImp unReadMsgCountImp;
    private FindRealNameAuthStatusImp findRealNameAuthStatusImp;

    @Override
    public int setView() {
        return R.layout.fragment_my_info;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        bt_mycar.setTypeface(BqchBleApplication.typeface);
        bt_ble.setTypeface(BqchBleApplication.typeface);
        bt_ble_record.setTypeface(BqchBleApplication.typeface);
        tv_plateNum.setTypeface(BqchBleApplication.typeface);
        tv_auth.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        tv_value4.setTypeface(BqchBleApplication.typeface);
        tv_value5.setTypeface(BqchBleApplication.typeface);
        // Each helper is given this fragment as its callback, which is how results reach
        // userDataSuccess, unReadMsgCountSuccese and findRealNameAuthStatusSuccess.
        userDataImp = new UserDataImp(getActivity(), this);
        unReadMsgCountImp = new UnReadMsgCountImp(getActivity(), this);
        findRealNameAuthStatusImp = new FindRealNameAuthStatusImp(getActivity(), this);
    }

    @Override
    public void initData() {
        showPlate();
        // Draws only cached state: only authStatus 1 shows as authenticated, and 0 or any other
        // value shows as not authenticated.
        tv_auth.setText(CodeConfig.authStatus == 1 ? "已认证" : "未认证");
        // Glide shows the default head image while loading and also when loading fails.
        loadHead(URLConstant.IMAGE_URL + UserManager.getInstance().getAvatar());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is refreshed while logged out, so the page keeps what it last showed.
        if (!UserManager.getInstance().getIsLogin()) {
            return;
        }
        // Cached values are drawn first so the page fills at once; the three requests then update
        // it when their responses arrive.
        initData();
        userDataImp.request(UserManager.getInstance().getUser());
        unReadMsgCountImp.getCount(UserManager.getInstance().getAid());
        String msisdn = UserManager.getInstance().getMsisdn();
        // The auth-status request needs a msisdn, so without one CodeConfig.authStatus keeps its
        // current value.
        if (!TextUtils.isEmpty(msisdn)) {
            findRealNameAuthStatusImp.requestParams(msisdn);
        }
    }

    private void showPlate() {
        String plate = UserManager.getInstance().getLicensePlate();
        // A null or empty plate shows the not-added label instead.
        tv_plateNum.setText(TextUtils.isEmpty(plate) ? "未添加" : plate);
    }

    private void loadHead(Object url) {
        // Accepts either a URL string or a File, so the same loader serves the stored avatar and
        // the image just picked.
        Glide.with(this).load(url)
                .placeholder(R.mipmap.my_img_defaulthead)
                .error(R.mipmap.my_img_defaulthead)
                .into(img_head);
    }

    public void onClick(View view) {
        // A click that NoDoubleClickUtils judges a double click is ignored entirely, before the id
        // is checked.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.img_head:
                HeaderImgActivity.startActivityForResult(this, URLConstant.IMAGE_URL + UserManager.getInstance().getAvatar());
                break;
            case R.id.bt_mycar:
                // Car detail, key sharing and plate editing open only when CheckBleKeyTimeOut
                // returns false.
                if (!CheckBleKeyTimeOut()) {
                    startActivity(new Intent(mContext, MyCarDetailActivity.class));
                }
                break;
            case R.id.bt_ble:
                if (!CheckBleKeyTimeOut()) {
                    startActivity(new Intent(mContext, ShareBluetoothKeyActivity.class));
                }
                break;
            case R.id.bt_ble_record:
                startActivity(new Intent(mContext, BleKeyRecordActivity.class));
                break;
            case R.id.bt_addPlateNum:
                if (!CheckBleKeyTimeOut()) {
                    startActivity(new Intent(mContext, AddPlateNumberActivity.class)
                            .putExtra("plateNum", UserManager.getInstance().getLicensePlate()));
                }
                break;
            case R.id.layout_isAuth:
                // 0 未认证 1 已认证，其余为认证未通过
                if (CodeConfig.authStatus == 0) {
                    startActivity(new Intent(mContext, RealNameAuthActivity.class));
                } else if (CodeConfig.authStatus != 1) {
                    startActivity(new Intent(mContext, RealNameFaultActivity.class));
                }
                break;
            case R.id.bt_mno:
                startActivity(new Intent(mContext, QueryBalanceActivity.class));
                break;
            case R.id.bt_changePhone:
                startActivity(new Intent(mContext, FixOldPhoneActivity.class));
                break;
            case R.id.bt_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.bt_changePasd:
                startActivity(new Intent(mContext, LoginPasswordActivity.class));
                break;
            case R.id.bt_pinCodeSet:
                startActivity(new Intent(mContext, PinActivity.class));
                break;
            case R.id.bt_message:
                startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.bt_equipment:
                startActivity(new Intent(mContext, EquipmentListActivity.class));
                break;
            case R.id.btUseHelp:
                PrivacyActivity.start(mContext, PrivacyActivity.TYPE_USE_BOOK);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from HeaderImgActivity that has data is used; the new avatar is
        // loaded from the local file path in the url extra, not fetched again from the server.
        if (requestCode == HeaderImgActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            loadHead(new File(data.getStringExtra("url")));
        }
    }

    @Override
    public void userDataSuccess(LoginBean loginBean, BaseResponse response) {
        // Only a success code with data updates stored state; on failure the cached avatar and
        // plate stay as they were.
        if (loginBean != null && loginBean.respCode == CodeConfig.SUCCESE && loginBean.data != null) {
            // Saving the avatar here does not reload the image; the new path is shown on the next
            // initData.
            UserManager.getInstance().saveAvatar(loginBean.data.avatar);
            // With no vehicleInfo, the plate saved earlier is kept.
            if (loginBean.data.vehicleInfo != null) {
                UserManager.getInstance().saveLicensePlate(loginBean.data.vehicleInfo.licensePlate);//保存车辆车牌号
            }
            // The null check means a response that arrives after the view field is cleared only
            // stores the data.
            if (tv_plateNum != null) showPlate();
        }
    }

    @Override
    public void unReadMsgCountSuccese(UnReadMsgCountBean data, BaseResponse response) {
        // The result is dropped when the badge view is null.
        if (tv_msgCount == null) return;
        if (data != null && data.respCode == CodeConfig.SUCCESE && data.data != null) {
            // Zero hides the badge, and counts above 99 are capped in the text, so 150 shows 99+
            // and 7 shows 7.
            if (data.data.count == 0) {
                tv_msgCount.setVisibility(View.GONE);
            } else {
                tv_msgCount.setVisibility(View.VISIBLE);
                tv_msgCount.setText(data.data.count > 99 ? "99+" : "" + data.data.count);
            }
        }
    }

    @Override
    public void findRealNameAuthStatusSuccess(FindRealNameAuthStatusBean bean, BaseResponse response) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE && bean.data != null) {
            // Writes the shared CodeConfig.authStatus, which initData and layout_isAuth clicks
            // read, before updating the label.
            CodeConfig.authStatus = bean.data.authStatus;
            if (tv_auth != null) {
                tv_auth.setText(CodeConfig.authStatus == 1 ? "已认证" : "未认证");
            }
        }
    }
}
