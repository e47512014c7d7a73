/*
 * Runs a three-page swipe guide whose radio-button indicator follows the selected page, in one of
 * two modes read from the "type" extra. In help mode (TYPE_SETTING) the title and back button show
 * and the main button just closes the screen. In launch mode the skip text shows until the last
 * page reveals the main button, and both lead to goToNext. goToNext either opens the login screen
 * or logs in silently with the stored user and password through LoginImp. A successful login
 * stores token and vehicle data in UserManager and CodeConfig, may start the key-destroy and
 * virtual-key requests, and opens MainActivity either directly or after the key arrives.
 */
package com.brirevio.bqchble.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.DestroyBluetoothKeyDataCompleteImp;
import com.brirevio.bqchble.http.presenterimp.GetBtVirtualKeyImp;
import com.brirevio.bqchble.http.presenterimp.LoginImp;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.http.view.GetBtVirtualKeyInter;
import com.brirevio.bqchble.http.view.LoginInter;
import com.brirevio.bqchble.http.view.UploadAppLogFileInter;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 欢迎页
 */
public class IndexActivity extends BaseActivity implements UploadAppLogFileInter, LoginInter, GetBtVirtualKeyInter, DestroyBluetoothKeyDataCompleteInter {
    /**
     * Package-private so IndexActivity_ViewBinding can assign them; initView dereferences them, so
     * they must be bound before it runs.
     */
    ViewPager viewPager;
    RadioGroup radioGroup;
    Button btTiYan;
    TextView tvSkip;
    ImageButton btBack;
    TextView tvTitle;
    /**
     * Display mode, compared with == in initView and the click and page handlers; it starts as the
     * help mode until initView reads the extra.
     */
    private int type = TYPE_SETTING;
    /**
     * The two values start() passes as "type". Every check below tests only for TYPE_SETTING, so
     * any other value behaves like TYPE_START.
     */
    public static int TYPE_START = 1;
    public static int TYPE_SETTING = 2;
    /**
     * Stored password and user name, read once in initView; goToNext and autokLogin use these
     * copies rather than reading UserManager again.
     */
    private String cachePasd;
    private String user;
    private GetBtVirtualKeyImp getBtVirtualKeyImp;
    private DestroyBluetoothKeyDataCompleteImp destroyBluetoothKeyDataCompleteImp;
    private LoginImp loginImp;
    /**
     * 登录时传给服务器的字段值
     */
    private String specificCode = "0";

    @Override
    public int getContentView() {
        return R.layout.activity_index;
    }

    @Override
    public void initView() {
        // Without an intent there is no mode to read, so the screen closes before any field or
        // presenter is set up.
        if (getIntent() == null) {
            finish();
            return;
        }
        cachePasd = UserManager.getInstance().getPassword();
        user = UserManager.getInstance().getUser();
        // Each presenter is given this activity, which implements its result interface; results
        // come back through loginSucceese/loginFailed, getBtVirtualKeySuccess and
        // destroyBluetoothKeyDataCompleteSuccese.
        getBtVirtualKeyImp = new GetBtVirtualKeyImp(this, this);
        destroyBluetoothKeyDataCompleteImp = new DestroyBluetoothKeyDataCompleteImp(this, this);
        loginImp = new LoginImp(this, this);
        // A missing extra falls back to TYPE_SETTING, the help mode.
        type = getIntent().getIntExtra("type", TYPE_SETTING);
        // Help mode shows the title and back button and hides skip. Launch mode hides both and
        // shows skip, which onPageSelected later swaps for the main button on the last page.
        if (type == TYPE_SETTING) {
            tvTitle.setVisibility(View.VISIBLE);
            btBack.setVisibility(View.VISIBLE);
            tvTitle.setText("蓝牙用车帮助");
            tvSkip.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
            btBack.setVisibility(View.INVISIBLE);
            tvSkip.setVisibility(View.VISIBLE);
        }
        // 设置适配器
        setViewPager();
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void initData() {
        // The double-click guard keeps a rapid second tap from starting the login path twice. Help
        // mode only closes the screen.
        btTiYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (type == TYPE_SETTING) {
                    finish();
                } else {
                    goToNext();
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip reuses the main button's handler, so it gets the same double-click guard
                // and mode check.
                btTiYan.performClick();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Unchecks every indicator button, then checks the one at the selected index. This
                // relies on the radio group having one child per page.
                int childCount = radioGroup.getChildCount();
                for (int i1 = 0; i1 < childCount; i1++) {
                    ((RadioButton) radioGroup.getChildAt(i1)).setChecked(false);
                }
                ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                // In help mode the buttons keep their initial visibility; only launch mode swaps
                // them.
                if (TYPE_SETTING == type) return;
                // With three pages the last index is 2. Selecting page 2 shows the main button and
                // hides skip; going back to 0 or 1 reverses this.
                if (i == viewPager.getAdapter().getCount() - 1) {
                    btTiYan.setVisibility(View.VISIBLE);
                    tvSkip.setVisibility(View.INVISIBLE);
                } else {
                    btTiYan.setVisibility(View.INVISIBLE);
                    tvSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * 跳转欢迎页
     *
     * @param type 是否是启动进来的
     */
    public static void start(Context context, int type) {
        // Stores the mode under the "type" key that initView reads with getIntExtra.
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 设置viewPager的适配器
     */
    public void setViewPager() {
        // Fixed pages, each a caption and an image resource; list order is both page order and
        // indicator order.
        ArrayList<IndexBean> mData = new ArrayList<>();
        mData.add(new IndexBean("打开蓝牙，开启悦野圈BJ30", R.mipmap.index_1));
        mData.add(new IndexBean("手机靠近车门，实现无感进入", R.mipmap.index_2));
        mData.add(new IndexBean("手机靠近中控，一键启动车辆", R.mipmap.index_3));
        ViewPagerAdapter adapter = new ViewPagerAdapter(mData);
        viewPager.setAdapter(adapter);
    }

    private void goToNext() {
        // Opens the login screen only when both the stored password and the user are empty; if
        // either is set, autokLogin decides. Both values must be non-null here.
        if (cachePasd.isEmpty() && user.isEmpty()) {
            //去登录页面
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            autokLogin();
        }
    }

    /**
     * 自动登录
     */
    public void autokLogin() {
        // Tries a silent login only when the stored auto-login flag is set. Where the user goes
        // next is decided in loginSucceese or loginFailed.
        if (UserManager.getInstance().getAutokLogin()) {
            // 自动登录
            loginImp.login(user, cachePasd, "", "", specificCode, false);
        } else {
            //去登录页面
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    //记录用户首次点击返回键的时间
    private long currentTime = 0;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private long quitTime = 2000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 is within
        // 2000 ms, so it calls AcUtils.exitAllActivity. A press at 12500 would show the toast
        // again and restart the window. Returning true consumes the key, so the default back
        // handling does not finish this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - currentTime) > quitTime) {
                Toast.makeText(getApplicationContext(), R.string.quit,
                        Toast.LENGTH_SHORT).show();
                currentTime = System.currentTimeMillis();
            } else {
                AcUtils.exitAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void UploadAppLogFileSuccess(BaseBean baseBean, Response response) {
        if (baseBean != null) {
            if (baseBean.respCode == CodeConfig.SUCCESE) {
            }
        }
    }

    @Override
    public void loginSucceese(LoginBean response, BaseResponse baseResponse) {
        // A null response is ignored, and the user stays on this screen.
        if (response != null) {
            if (response.respCode == CodeConfig.SUCCESE) {
                // On success the login data is spread over shared state: owner and PIN flags in
                // CodeConfig, token and logged-in flag in UserManager, and the whole data object
                // cached under "LOGINBEAN".
                CodeConfig.isOwner = response.data.isOwner;
                BqchBleApplication.isCss = false;
                UserManager.getInstance().saveToken(response.token);
                UserManager.getInstance().saveIsLogin(true);
                BqchBleApplication.getACache().put("LOGINBEAN", response.data);
                CodeConfig.hasNewPin = response.data.hasNewPin;
                // Without vehicle info only the VIN and plate are cleared; vid, msisdn and model
                // name keep whatever was stored before.
                if (response.data.vehicleInfo != null) {
                    UserManager.getInstance().saveVehicleVin(response.data.vehicleInfo.vin);
                    UserManager.getInstance().saveVid(response.data.vehicleInfo.id);
                    UserManager.getInstance().saveLicensePlate(response.data.vehicleInfo.licensePlate);
                    UserManager.getInstance().saveMsisdn(response.data.vehicleInfo.msisdn);
                    UserManager.getInstance().saveVehicleModelName(response.data.vehicleInfo.vehicleModelInfo.vehicleModelName);
                } else {
                    UserManager.getInstance().saveVehicleVin("");
                    UserManager.getInstance().saveLicensePlate("");
                }
                int hasNewBluetoothKey = response.data.hasNewBluetoothKey;
                // The destroy request does not hold up the navigation below; its result only
                // blanks stored key data in destroyBluetoothKeyDataCompleteSuccese.
                if (response.data.isDestroySecurityData == 1) {
                    // 销毁蓝牙钥匙信息
                    destroyBluetoothKeyDataCompleteImp.requestParam();
                }
                // Fetches a virtual key for an owner with a vehicle and a pending share flag, or
                // for anyone with a vehicle and a new-key flag. In those cases opening
                // MainActivity waits for getBtVirtualKeySuccess. Example: isOwner 1, share 0,
                // hasNewBluetoothKey 1 with a vehicle takes the second branch; with all flags 0 it
                // goes straight to MainActivity.
                if (response.data.isOwner == 1 && response.data.vehicleInfo != null && response.data.hasNewBluetoothKeyShare == 1) {
                    // 获取蓝牙虚拟钥匙
                    getBtVirtualKeyImp.requestParams();
                } else if (hasNewBluetoothKey == 1 && response.data.vehicleInfo != null) {
                    getBtVirtualKeyImp.requestParams();
                } else {
                    //跳到首页
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            } else {
                // 退出应用，回到登录页面
                AcUtils.exitAllActivity2();
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void loginFailed(BaseResponse baseResponse, Exception e) {
        // Only these four server codes sign the user out and return to login. Any other failure,
        // including a null response, still opens the main screen.
        if (baseResponse != null && (baseResponse.getCode() == 11003 || baseResponse.getCode() == 11004 || baseResponse.getCode() == 11010 || baseResponse.getCode() == 11036)) {
            LoginSateUtil.exitLogin(getApplication(), false);
            AcUtils.exitAllActivity2();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void destroyBluetoothKeyDataCompleteSuccese(BaseBean baseBean, BaseResponse baseResponse) {
        // After the server confirms, every locally stored key item is blanked, along with the
        // selected address in CodeConfig.
        if (baseBean != null && baseBean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveTboxRsaPublicKey("");
            UserManager.getInstance().saveBtVirtualKey("");
            UserManager.getInstance().saveBleAddress("");
            UserManager.getInstance().saveBtPairingCode("");
            CodeConfig.SelectedAddresse = "";
        }
    }

    @Override
    public void getBtVirtualKeySuccess(CertificateRequestBean response, BaseResponse baseResponse) {
        // Stores the same four values that destroyBluetoothKeyDataCompleteSuccese blanks, then
        // opens the main screen.
        if (response != null && response.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveBleAddress(response.data.btBroadcastDeviceName);
            UserManager.getInstance().saveTboxRsaPublicKey(response.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(response.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(response.data.btPairingCode);
            //跳到首页
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    /**
     * 欢迎页的bean
     */
    public class IndexBean {
        /**
         * Drawable resource id that ViewPagerAdapter sets on the page image; title is the caption
         * text.
         */
        public int res;
        public String title;

        public IndexBean(String title, int res) {
            this.res = res;
            this.title = title;
        }

        /**
         * Same result as the other constructor with the arguments in reverse order; setViewPager
         * uses the title-first form.
         */
        public IndexBean(int res, String title) {
            this.res = res;
            this.title = title;
        }
    }

    /**
     * Inflates one item_index view per page on demand and fills its text and image from the
     * IndexBean at that position. The view itself is the page key, which isViewFromObject compares
     * by identity and destroyItem removes.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * The adapter's own list, so later changes to the caller's list do not change the page
         * count; a null list gives zero pages.
         */
        private List<IndexBean> mData = new ArrayList<>();

        public ViewPagerAdapter(List<IndexBean> data) {
            if (data != null) {
                mData.addAll(data);
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached on inflate because addView below attaches it; the page must be in the
            // container before it is returned.
            View viewItem = getLayoutInflater().inflate(R.layout.item_index, container, false);
            ((TextView) viewItem.findViewById(R.id.tv)).setText(mData.get(position).title);
            ((ImageView) viewItem.findViewById(R.id.iv)).setImageResource(mData.get(position).res);
            container.addView(viewItem);
            return viewItem;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 和instantiateItem 对应，移除页面视图
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }
}
